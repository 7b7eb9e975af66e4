package app.core;

import android.view.View;
import android.view.Window;

import com.velvetro.eye.MainActivity;

/**
 * Dispatches on kind: 0 runs the action, 1 selects the menu item, 2 delegates and then selects,
 * and any other value opens the camera.
 */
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

    public ClickHandler3(MenuHost host)
    {
        kind = 1;
        owner = host;
        target = new MenuItemImpl(host.toolbar.getContext(), host.title);
    }

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
                ((ClickAction2) target).perform();
                break;
            case 1:
                MenuHost host = (MenuHost) owner;
                Window.Callback callback = host.windowCallback;
                // The click is dropped until a window callback is set and the menu is ready.
                if (callback != null && host.menuReady)
                {
                    callback.onMenuItemSelected(0, (MenuItemImpl) target);
                }
                break;
            case 2:
                ((View.OnClickListener) target).onClick(view);
                ((ItemSelector) owner).select(1);
                break;
            default:
                // Locks on this handler so that camera clicks on one handler run one at a time.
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
