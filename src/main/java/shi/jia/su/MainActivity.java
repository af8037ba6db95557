package shi.jia.su;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import shi.jia.su.base.BaseActivity;
import shi.jia.su.fragment.HomeFrament;
import shi.jia.su.fragment.SettingFragment;
import shi.jia.su.fragment.Tab2Frament;
import shi.jia.su.fragment.Tab3Frament;
import shi.jia.su.fragment.Tab4Fragment;
import shi.jia.su.fragment.TestFragment;

/**
 * Main screen: a fragment container above a row of six tabs. A tap on a tab shows its fragment;
 * each fragment is added once and then only shown or hidden.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order here fixes each tab's index, and createFragment's switch must follow the same
     * order.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_tools, R.id.tab_wallpaper,
            R.id.tab_quotes, R.id.tab_setting, R.id.tab_test};
    /**
     * Same indexes as tabIds; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[tabIds.length];
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        for (int i = 0; i < tabIds.length; i++) {
            // Copied because the lambda can only capture an effectively final value.
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFrament();
            case 1:
                return new Tab2Frament();
            case 2:
                return new Tab3Frament();
            case 3:
                return new Tab4Fragment();
            case 4:
                return new SettingFragment();
            // Index 5 (tab_test) and any other index give a TestFragment.
            default:
                return new TestFragment();
        }
    }

    /**
     * Hides the current fragment, shows the chosen one (adding it on its first showing) and marks
     * its tab selected.
     */
    private void showTab(int index) {
        // A second tap on the selected tab does nothing, so its fragment is neither re-added nor
        // reset.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // current is -1 before the first showing, so there is nothing to hide yet.
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fragment_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commit is asynchronous, so the fragment is not yet attached when this returns.
        transaction.commit();
        for (int i = 0; i < tabIds.length; i++) {
            findViewById(tabIds[i]).setSelected(i == index);
        }
        // Set last, so the hide above still refers to the fragment shown before.
        current = index;
    }
}
