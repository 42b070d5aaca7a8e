package com.media.music.ui.exclude;

import com.media.music.ui.base.BaseFragment;

/**
 * Base of the two folder lists that ExcludeSongActivity hosts.
 */
public abstract class ExcludeBaseFragment extends BaseFragment {

    /**
     * Hook for placing the shared banner into an empty list; subclasses that show one override
     * it.
     */
    public void updateEmptyAds() {
    }
}
