package com.gardatia.appmaster.presentation.internal.di;

/**
 * Implemented by the activities that build a component for their fragments; the fragments look it
 * up through BaseFragment.getService.
 */
public interface HasComponent {
    Object getComponent();
}
