package shi.jia.su.ad;

import shi.jia.su.base.BaseFragment;

/**
 * Tab fragment that sets up its top bar and its events when its view is made.
 */
public abstract class AdFragment extends BaseFragment {

    @Override
    protected void initViews() {
        // The top bar is set up before the events that may refer to it.
        initTopBar();
        initEvents();
    }

    protected abstract void initTopBar();

    protected abstract void initEvents();

    /**
     * Runs initEvents again, so that the action for the view a subclass stored on a tap runs.
     */
    protected void handleClick() {
        initEvents();
    }
}
