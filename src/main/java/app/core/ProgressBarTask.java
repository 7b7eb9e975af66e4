/*
 * Task2 subclass whose perform() runs one of two deferred actions on a ProgressBarCompat, with
 * kind choosing which.
 */
package app.core;

public final class ProgressBarTask extends Task2
{
    public final int kind;
    public final ProgressBarCompat target;
    public ProgressBarTask(final ProgressBarCompat target, final int kind)
    {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void perform()
    {
        // Kind 0 leaves indeterminate mode and re-applies the stored progress and its animate
        // flag; any other kind applies visibilityAfterHide unless an indeterminate-mode change was
        // requested.
        switch (kind) {
            case 0:
                final ProgressBarCompat bar = this.target;
                bar.setIndeterminate(false);
                bar.setProgressCompat(bar.storedProgress, bar.storedProgressAnimated);
                break;
            default:
                final ProgressBarCompat hiddenBar = this.target;
                if (!hiddenBar.indeterminateModeChangeRequested) hiddenBar.setVisibility(hiddenBar.visibilityAfterHide);
                break;
        }
    }
}
