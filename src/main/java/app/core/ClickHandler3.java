/*
 * Sends a view click to one of four actions, chosen by the kind code fixed when the handler is
 * built. The owner and target fields hold whatever objects that action needs, and they are cast to
 * the expected types only when a click arrives.
 */
package app.core;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.ActionMenuItem;

import com.google.android.material.snackbar.Snackbar;

import com.velvetro.eye.MainActivity;

public final class ClickHandler3 implements View.OnClickListener
{
    public final int kind;
    public final Object owner;
    public final Object target;

    public ClickHandler3(int type, Object parent, Object value)
    {
        kind = type;
        owner = parent;
        target = value;
    }

    /**
     * Builds the kind 1 handler and creates the home menu item once, from the toolbar's context
     * and the host title, so every click reuses it.
     */
    public ClickHandler3(MenuHost host)
    {
        kind = 1;
        owner = host;
        target = new ActionMenuItem(host.toolbar.getContext(), 0, android.R.id.home, 0, 0, host.title);
    }

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
                ((Task2) target).perform();
                break;
            case 1:
                MenuHost host = (MenuHost) owner;
                Window.Callback callback = host.windowCallback;
                // The home item is passed on only when a window callback exists and the host marks
                // its menu ready; otherwise the click is dropped.
                if (callback != null && host.menuReady)
                {
                    callback.onMenuItemSelected(0, (ActionMenuItem) target);
                }
                break;
            // Calls the wrapped listener first, then dismisses the snackbar that owns the action.
            case 2:
                ((View.OnClickListener) target).onClick(view);
                ((Snackbar) owner).dismiss();
                break;
            // Every kind other than 0, 1 or 2 lands here. It opens the camera for the holder's
            // index, and a null target skips the call.
            default:
                synchronized (this)
                {
                    if ((ActivityTarget) target != null)
                    {
                        ((ActivityTarget) target).openCamera(((CameraViewHolder) owner).getIndex());
                    }
                }

                break;
        }
    }
}
