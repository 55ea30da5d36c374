/*
 * Gives a pager one VocabPage per word of list, and the page count follows the size of list each
 * time it is asked.
 */
package menu.vocab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import bean.VocabBean;

import java.util.List;

/** One VocabPage per word. */
public class FragmentSliderAdapter extends FragmentStatePagerAdapter {
    List<VocabBean> list;

    public FragmentSliderAdapter(FragmentManager fm, List<VocabBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Only the index is passed, and the page reads its word from the host's list, so list must
        // hold the same words in the same order.
        return VocabPage.newInstance(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
