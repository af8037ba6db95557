// Stands in for the view properties that the kotlin-android-extensions plugin generates for the
// layout activity_fun_cc (this build has no such plugin): each one finds the view by its id.
package kotlinx.android.synthetic.main.activity_fun_cc

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.edmodo.cropper.CropImageView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import shi.jia.su.R
import shi.jia.su.view.VideoSliceSeekBar

/**
 * Each read calls findViewById again and nothing is cached, so a view used many times in a loop is
 * better read once into a local.
 */
val Activity.crop_view: CropImageView get() = findViewById(R.id.crop_view)

val Activity.recycler_croper: RecyclerView get() = findViewById(R.id.recycler_croper)

val Activity.fl_container: FrameLayout get() = findViewById(R.id.fl_container)

val Activity.video_view: VideoView get() = findViewById(R.id.video_view)

val Activity.video_seek_bar: VideoSliceSeekBar get() = findViewById(R.id.video_seek_bar)

val Activity.tv_time1: TextView get() = findViewById(R.id.tv_time1)

val Activity.tv_time2: TextView get() = findViewById(R.id.tv_time2)

val Activity.tv_video_cutter_time: TextView get() = findViewById(R.id.tv_video_cutter_time)

val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)

val Activity.fl_cut_video: FrameLayout get() = findViewById(R.id.fl_cut_video)
