package shi.jia.su;

/**
 * The view ids that the screens look up with findViewById, each the R.id of the same name.
 * topBar and topbar, bannerContainer and bannerView, videoEmptyView and emptyView are two names
 * for one view.
 */
public final class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int topbar = R.id.topbar;
    public static final int bannerContainer = R.id.bannerView;
    public static final int bannerView = R.id.bannerView;
    public static final int videoEmptyView = R.id.emptyView;
    public static final int emptyView = R.id.emptyView;

    public static final int btnPickAudios = R.id.btnPickAudios;
    public static final int btnPickPicture = R.id.btnPickPicture;
    public static final int btnPickPictures = R.id.btnPickPictures;
    public static final int btnPickVideos = R.id.btnPickVideos;
    public static final int container = R.id.container;
    public static final int crop_seek_bar = R.id.crop_seek_bar;
    public static final int crop_view = R.id.crop_view;
    public static final int fl_mask = R.id.fl_mask;
    public static final int fl_video = R.id.fl_video;
    public static final int fl_video_container = R.id.fl_video_container;
    public static final int ib_play1 = R.id.ib_play1;
    public static final int ib_play2 = R.id.ib_play2;
    public static final int ivEmpty = R.id.ivEmpty;
    public static final int photoView = R.id.photoView;
    public static final int rangeSeekBar = R.id.rangeSeekBar;
    public static final int recyclerPickerMedia = R.id.recyclerPickerMedia;
    public static final int recyclerPickerVideo = R.id.recyclerPickerVideo;
    public static final int recycler_edit_filter = R.id.recycler_edit_filter;
    public static final int tv_end_time = R.id.tv_end_time;
    public static final int tv_play_time = R.id.tv_play_time;
    public static final int tv_start_time = R.id.tv_start_time;
    public static final int tv_time1_1 = R.id.tv_time1_1;
    public static final int tv_time1_2 = R.id.tv_time1_2;
    public static final int tv_time2_1 = R.id.tv_time2_1;
    public static final int tv_time2_2 = R.id.tv_time2_2;
    public static final int tv_total_time = R.id.tv_total_time;
    public static final int tv_video_cutter_time1 = R.id.tv_video_cutter_time1;
    public static final int tv_video_cutter_time2 = R.id.tv_video_cutter_time2;
    public static final int videoView = R.id.videoView;
    public static final int video_seek_bar1 = R.id.video_seek_bar1;
    public static final int video_seek_bar2 = R.id.video_seek_bar2;
    public static final int video_view = R.id.video_view;
    public static final int video_view1 = R.id.video_view1;
    public static final int video_view2 = R.id.video_view2;

    private ViewIds() {
    }
}
