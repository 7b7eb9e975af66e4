/*
 * Runs one of several actions on a shared ControlsManager, chosen by kind, so a single Runnable
 * type can be posted for each of them. Kinds 0 to 4 hide the controls, start one of its hide
 * animators or set its UX state. Kind 5 applies the manager's minimal mode to its views. Any other
 * kind moves control buttons between the basic row and the extra overflow row to fit the available
 * width. Every case reads and writes the manager's fields and views directly.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlsAnimator implements Runnable {
    /**
     * Any value other than 0 to 5 selects the width-fitting layout pass.
     */
    public final int kind;
    public final ControlsManager manager;

    public ControlsAnimator(ControlsManager controlsManager, int i) {
        this.kind = i;
        this.manager = controlsManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.manager.hideNow();
                return;
            case 1:
                this.manager.fullHideAnimator.start();
                return;
            case 2:
                this.manager.progressHideAnimator.start();
                return;
            case 3:
                ControlsManager controls = this.manager;
                controls.mainHideAnimator.start();
                ControlsAnimator controlsAnimator = controls.delayedHideRunnable;
                // The main hide animation starts now, and the manager's own delayedHideRunnable is
                // posted to run 2000 ms later on the control view.
                controls.controlView.postDelayed(controlsAnimator, 2000L);
                return;
            case 4:
                this.manager.updateUxState(2);
                return;
            case 5:
                ControlsManager visibilityControls = this.manager;
                View minimalView = visibilityControls.compactView;
                if (minimalView != null) {
                    // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the compact view shows only
                    // in minimal mode and still keeps its space otherwise.
                    minimalView.setVisibility(visibilityControls.minimalMode ? 0 : 4);
                }
                View progressView = visibilityControls.progressBar;
                if (progressView != null) {
                    int dimensionPixelSize = visibilityControls.controlView.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) visibilityControls.progressBar.getLayoutParams();
                    if (layoutParams != null) {
                        // Minimal mode drops the progress bar's bottom margin to 0; otherwise the
                        // styled margin dimension is restored.
                        layoutParams.bottomMargin = visibilityControls.minimalMode ? 0 : dimensionPixelSize;
                        visibilityControls.progressBar.setLayoutParams(layoutParams);
                    }
                    View barView = visibilityControls.progressBar;
                    if (barView instanceof PollHolder) {
                        PollHolder pollHolder = (PollHolder) barView;
                        // In minimal mode the scrubber is disabled at scale 0. Otherwise uxState 1
                        // keeps it enabled but at scale 0, uxState 3 leaves it untouched, and any
                        // other state shows it at full scale 1. Each branch cancels a running
                        // scrubber animation before setting the scale, then redraws only
                        // seekBounds.
                        if (visibilityControls.minimalMode) {
                            if (pollHolder.scrubberAnimator.isStarted()) {
                                pollHolder.scrubberAnimator.cancel();
                            }
                            pollHolder.scrubberDisabled = true;
                            pollHolder.scrubberScale = 0.0f;
                            pollHolder.invalidate(pollHolder.seekBounds);
                        } else {
                            int state = visibilityControls.uxState;
                            if (state == 1) {
                                if (pollHolder.scrubberAnimator.isStarted()) {
                                    pollHolder.scrubberAnimator.cancel();
                                }
                                pollHolder.scrubberDisabled = false;
                                pollHolder.scrubberScale = 0.0f;
                                pollHolder.invalidate(pollHolder.seekBounds);
                            } else if (state != 3) {
                                if (pollHolder.scrubberAnimator.isStarted()) {
                                    pollHolder.scrubberAnimator.cancel();
                                }
                                pollHolder.scrubberDisabled = false;
                                pollHolder.scrubberScale = 1.0f;
                                pollHolder.invalidate(pollHolder.seekBounds);
                            }
                        }
                    }
                }
                Iterator it = visibilityControls.shownViews.iterator();
                while (it.hasNext()) {
                    View shownView = (View) it.next();
                    // A shown view becomes invisible only when minimal mode is on and
                    // shouldHideInMinimalMode accepts that view.
                    shownView.setVisibility(visibilityControls.minimalMode && ControlsManager.shouldHideInMinimalMode(shownView) ? 4 : 0);
                }
                return;
            default:
                ControlsManager layoutControls = this.manager;
                // With either row missing there is nothing to balance, so the pass does nothing.
                if (layoutControls.basicControls == null || layoutControls.extraControls == null) {
                    return;
                }
                int width = layoutControls.controlView.getWidth() - layoutControls.controlView.getPaddingLeft();
                // This is the width left for controls after both horizontal paddings; for example,
                // 1080 wide with 24 on each side gives 1032.
                int availableWidth = width - layoutControls.controlView.getPaddingRight();
                // Moves every extra-row child except the last back to the front of the basic row.
                // Taking index count-2 each time walks backwards, so [A, B, C, X] returns A, B, C
                // in their original order and keeps X in the extra row.
                while (layoutControls.extraControls.getChildCount() > 1) {
                    ViewGroup viewGroup = layoutControls.extraControls;
                    int index = viewGroup.getChildCount() - 2;
                    View childAt = viewGroup.getChildAt(index);
                    layoutControls.extraControls.removeViewAt(index);
                    layoutControls.basicControls.addView(childAt, 0);
                }
                View overflowButton = layoutControls.overflowShowButton;
                if (overflowButton != null) {
                    overflowButton.setVisibility(View.GONE);
                }
                // The needed width is the time view plus every basic child except the last, each
                // measured with its margins.
                int totalWidth = ControlsManager.widthWithMargins(layoutControls.timeView);
                int childCount = layoutControls.basicControls.getChildCount() - 1;
                for (int i = 0; i < childCount; i++) {
                    totalWidth += ControlsManager.widthWithMargins(layoutControls.basicControls.getChildAt(i));
                }
                // When the controls are too wide, the overflow button is shown and counted, then
                // children are taken from the front of the basic row until the total fits.
                // Example: with 1032 available, 1200 needed and first children 100 and 120 wide,
                // the total goes to 1100 and then 980, so two children are moved.
                if (totalWidth > availableWidth) {
                    if (overflowButton != null) {
                        overflowButton.setVisibility(View.VISIBLE);
                        totalWidth += ControlsManager.widthWithMargins(layoutControls.overflowShowButton);
                    }
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < childCount; i++) {
                        View childAt2 = layoutControls.basicControls.getChildAt(i);
                        totalWidth -= ControlsManager.widthWithMargins(childAt2);
                        arrayList.add(childAt2);
                        if (totalWidth <= availableWidth) {
                            break;
                        }
                    }
                    // The list is empty only when the basic row has no counted children.
                    if (arrayList.isEmpty()) {
                        return;
                    }
                    layoutControls.basicControls.removeViews(0, arrayList.size());
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Each moved child is inserted just before the extra row's last child, so
                        // the moved children keep their order.
                        layoutControls.extraControls.addView((View) arrayList.get(i), layoutControls.extraControls.getChildCount() - 1);
                    }
                    return;
                }
                View hideButton = layoutControls.overflowHideButton;
                // When everything fits, the overflow hide animation starts, but only if the hide
                // button is visible and that animation is not already running.
                if (hideButton == null || hideButton.getVisibility() != 0 || layoutControls.overflowHideAnimator.isStarted()) {
                    return;
                }
                layoutControls.overflowShowAnimator.cancel();
                layoutControls.overflowHideAnimator.start();
                return;
        }
    }
}
