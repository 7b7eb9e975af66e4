/*
 * Performs one of two setup steps on a LocalImagesGallery, chosen by mode: building and attaching
 * the photo pager adapter, or finishing loading by showing the first page and the menu.
 */
package app.core;

import com.velvetro.eye.local_gallery.LocalImagesGallery;

public final class GalleryInitTask implements Runnable {

    public final int mode;
    public final LocalImagesGallery gallery;

    public GalleryInitTask(LocalImagesGallery gallery, int mode) {
        this.mode = mode;
        this.gallery = gallery;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                LocalImagesGallery host = gallery;
                // The adapter is given the subscription check result as of when this runs.
                host.adapter = new PhotoPagerAdapter(host.items, host.thumbIndicator, BillingUtils.hasValidLocalSubscription(), host.getApplicationContext());
                host.viewPager.setAdapter(host.adapter);
                return;
            default:
                LocalImagesGallery screen = gallery;
                screen.loadingBar.hide();
                screen.viewPager.setCurrentItem(0);
                screen.updateTitle(0);
                // When the options menu is null its items are skipped; otherwise every item
                // becomes visible.
                if (screen.optionsMenu != null) {
                    for (int i = 0; i < screen.optionsMenu.size(); i++) {
                        screen.optionsMenu.getItem(i).setVisible(true);
                    }
                }
                screen.refreshThumbnails();
                return;
        }
    }
}
