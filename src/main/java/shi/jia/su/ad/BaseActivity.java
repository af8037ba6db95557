package shi.jia.su.ad;

/**
 * Ad activity whose start is split into two steps: initViews, then loadData.
 */
public abstract class BaseActivity extends AdActivity {

    @Override
    protected void initData() {
        // Views first, so loadData can fill them.
        initViews();
        loadData();
    }

    protected abstract void initViews();

    /**
     * Loads the screen's content; subclasses extend it and call super.loadData().
     */
    protected void loadData() {
    }
}
