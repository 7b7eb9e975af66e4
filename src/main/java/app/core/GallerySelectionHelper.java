/*
 * Keeps a gallery screen's multi-select state and its toolbar in step, for a list that mixes
 * selectable EventItem, VideoItem, VideoEvent and OtherItem entries with other rows such as ad
 * views. Callers pass the shared item list, the adapter that renders it and an AtomicBoolean that
 * marks whether selection mode is on. Each toolbar change goes to LocalGalleryActivity's toolbar
 * when its binding is set, otherwise to RemoteGalleryActivity's deleteStatement cast to a
 * MaterialToolbar, so the local screen wins if both bindings exist. Entering selection mode strips
 * ads and switches the toolbar to a close icon with a count, and leaving it restores the back icon
 * and title and clears the selected flags.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_gallery.RemoteGalleryActivity;
import com.velvetro.eye.local_gallery.LocalGalleryActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract with only static members, so its methods are called on the class and all state lives in
 * the arguments and the two activities' static fields.
 */
public abstract class GallerySelectionHelper {

    /**
     * Sets the toolbar title to the selected count and labels the selection menu item by whether
     * every selectable entry is selected; rows of other types count toward neither total.
     */
    public static void updateSelectionTitle(List<Object> eventItems) {

        if (LocalGalleryActivity.binding != null) {
            // The count is bolded through HTML, so three selected items give a bold "3" followed
            // by "  selected".
            LocalGalleryActivity.binding.toolbar.setTitle(Html.fromHtml("<b>" + countSelected(eventItems) + "</b>" + "  selected"));

        } else if (RemoteGalleryActivity.binding != null) {
            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).setTitle(Html.fromHtml("<b>" + countSelected(eventItems) + "</b>" + "  selected"));
        }

        // The selected count is tallied again here next to the total, because countSelected above
        // gives no total to compare against.
        int totalItems = 0;

        int countSelected = 0;
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                totalItems++;
                if (((EventItem) item).selected) countSelected++;
            } else if (item instanceof VideoItem) {
                totalItems++;
                if (((VideoItem) item).selected) countSelected++;
            } else if (item instanceof VideoEvent) {
                totalItems++;
                if (((VideoEvent) item).selected) countSelected++;
            } else if (item instanceof OtherItem) {
                totalItems++;
                if (((OtherItem) item).selected) countSelected++;
            }
        }
        // With no selectable entries both counts are 0, so the item reads "Deselect all"; with 2
        // of 3 selected it reads "Select all".
        boolean allSelected = countSelected == totalItems;

        if (allSelected) {
            if (LocalGalleryActivity.binding != null) {
                LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.selection).setTitle("Deselect all");
            } else if (RemoteGalleryActivity.binding != null) {
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setTitle("Deselect all");
            }
        } else {
            if (LocalGalleryActivity.binding != null) {
                LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.selection).setTitle("Select all");
            } else if (RemoteGalleryActivity.binding != null) {
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setTitle("Select all");
            }
        }
    }

    /**
     * Returns the toolbar to its browsing look and, if selection mode was on, leaves it and clears
     * every selection; nothing happens while neither activity binding is set.
     */
    public static void resetActionBar(EventListAdapter2 eventListAdapter2, List<Object> eventItems,
                                      AtomicBoolean selectionMode) {
        if (LocalGalleryActivity.binding != null || RemoteGalleryActivity.binding != null) {
            if (LocalGalleryActivity.binding != null && LocalGalleryActivity.binding.toolbar.getMenu() != null) {
                LocalGalleryActivity.binding.toolbar.setNavigationIcon(R.drawable.back);
                LocalGalleryActivity.binding.toolbar.setTitle(Html.fromHtml("<b>" +
                        Application.instance.getString(R.string.local_event_book) + "</b>"));
                MenuItem item = LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.delete);
                MenuItem share = LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.saveToGallery);
                MenuItem selectAll = LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.selection);
                item.setVisible(false);
                share.setVisible(false);
                selectAll.setTitle("Select all");
            } else if (RemoteGalleryActivity.binding != null && ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null) {
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).setNavigationIcon(R.drawable.back);
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).setTitle(Html.fromHtml("<b>" +
                        RemoteGalleryActivity.sessionTag + "</b>"));
                MenuItem item = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.delete);
                MenuItem share = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.saveToGallery);
                MenuItem selectAll = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection);
                item.setVisible(false);
                share.setVisible(false);
                selectAll.setTitle("Select all");
            }
            // getAndSet clears the flag and reports its old value in one step, so the rows are
            // reset and the ripple restored only once per exit from selection mode.
            if (selectionMode.getAndSet(false)) {
                resetViews(eventItems, eventListAdapter2);
                eventListAdapter2.transparentRipple = false;
            }
        }
    }

    /**
     * Shows the selection menu item as soon as one selectable entry is found and hides it when
     * there is none; on the remote screen the shown state follows
     * RemoteGalleryActivity.deleteAllowed instead of being forced on.
     */
    public static void updateSelectionMenuVisibility(List<Object> eventItems) {

        for (Object item : eventItems) {
            if (item instanceof EventItem || item instanceof VideoItem ||
                    item instanceof VideoEvent || item instanceof OtherItem) {
                if (LocalGalleryActivity.binding != null && LocalGalleryActivity.binding.toolbar.getMenu() != null) {
                    LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.selection).setVisible(true);
                } else if (RemoteGalleryActivity.binding != null && ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null) {
                    ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(RemoteGalleryActivity.deleteAllowed);
                }
                // One selectable entry is enough, so the scan stops at the first match and skips
                // the hiding code below.
                return;
            }
        }

        // Reached only when the list holds no selectable entry, including when it is empty.
        if (LocalGalleryActivity.binding != null && LocalGalleryActivity.binding.toolbar.getMenu() != null) {
            LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.selection).setVisible(false);
        } else if (RemoteGalleryActivity.binding != null && ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null) {
            ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.selection).setVisible(false);
        }
    }

    /**
     * Flips between selecting and deselecting every selectable entry: if any is unselected it
     * selects them all and enters selection mode, otherwise it clears them all and leaves
     * selection mode.
     */
    public static void toggleSelectAll(RecyclerView eventRecyclerView, EventListAdapter2 eventListAdapter2,
                                       List<Object> eventItems, AtomicBoolean selectionMode) {

        // Starts true, so an empty list or one with no selectable entries takes the deselect
        // branch and only resets the action bar.
        boolean allSelected = true;
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                if (!((EventItem) item).selected) {
                    allSelected = false;
                    break;
                }
            } else if (item instanceof VideoItem) {
                if (!((VideoItem) item).selected) {
                    allSelected = false;
                    break;
                }
            } else if (item instanceof VideoEvent) {
                if (!((VideoEvent) item).selected) {
                    allSelected = false;
                    break;
                }
            } else if (item instanceof OtherItem) {
                if (!((OtherItem) item).selected) {
                    allSelected = false;
                    break;
                }
            }
        }

        // The position advances for every element, ads included, so each notifyItemChanged index
        // matches the element's place in the list; with an ad at index 1, a VideoItem at index 2
        // is notified at 2.
        int position = 0;
        if (allSelected) {

            for (Object item : eventItems) {
                if (item instanceof EventItem) {
                    ((EventItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof VideoItem) {
                    ((VideoItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof VideoEvent) {
                    ((VideoEvent) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof OtherItem) {
                    ((OtherItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                }
                position++;
            }
            // Every flag is already false here, so resetActionBar only restores the toolbar and
            // the selection mode flag.
            resetActionBar(eventListAdapter2, eventItems, selectionMode);
        } else {

            for (Object item : eventItems) {
                if (item instanceof EventItem) {
                    ((EventItem) item).selected = true;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof VideoItem) {
                    ((VideoItem) item).selected = true;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof VideoEvent) {
                    ((VideoEvent) item).selected = true;
                    eventListAdapter2.notifyItemChanged(position);
                } else if (item instanceof OtherItem) {
                    ((OtherItem) item).selected = true;
                    eventListAdapter2.notifyItemChanged(position);
                }
                position++;
            }
            // Notifications above used positions from before enterSelectionMode removes any ads.
            enterSelectionMode(selectionMode, eventItems, eventListAdapter2, eventRecyclerView);
            // Needed again because enterSelectionMode does nothing when selection mode is already
            // on, and the count has just changed.
            updateSelectionTitle(eventItems);
        }
    }

    /**
     * Switches into selection mode once: strips ad rows from the list, turns the toolbar into its
     * selection form and sets the shared flag; it does nothing if the flag is already set or
     * neither activity binding exists.
     */
    public static void enterSelectionMode(AtomicBoolean selectionMode,
                                          List<Object> eventItems,
                                          EventListAdapter2 eventListAdapter2,
                                          RecyclerView eventRecyclerView) {

        // The iterator is used so ads can be removed from the list while walking it.
        if (!selectionMode.get() && (LocalGalleryActivity.binding != null || RemoteGalleryActivity.binding != null)) {
            // remove ad
            Iterator<Object> items = eventItems.iterator();
            while (items.hasNext()) {
                Object o = items.next();
                if (o instanceof AdView) {
                    // The animator is dropped for the removal notice and then replaced with a
                    // default one that has change animations off and a zero remove duration, so
                    // the ad row disappears at once.
                    eventRecyclerView.setItemAnimator(null);
                    // The index is read before the element is taken out of the list, so the
                    // adapter is told the position the ad held.
                    eventListAdapter2.notifyItemRemoved(eventItems.indexOf(o));
                    eventRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    ((SimpleItemAnimator) Objects.requireNonNull(eventRecyclerView.getItemAnimator())).setSupportsChangeAnimations(false);
                    eventRecyclerView.getItemAnimator().setRemoveDuration(0);
                    items.remove();
                    ((AdView) o).destroy();
                }
            }

            if (LocalGalleryActivity.binding != null && LocalGalleryActivity.binding.toolbar.getMenu() != null) {

                LocalGalleryActivity.binding.toolbar.setNavigationIcon(R.drawable.ic_baseline_close);
                updateSelectionTitle(eventItems);

                MenuItem menuItemDelete = LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.delete);
                MenuItem menuItemSave = LocalGalleryActivity.binding.toolbar.getMenu().findItem(R.id.saveToGallery);
                menuItemSave.setVisible(false);

                // The delete item is handed to MenuItemEnableRunnable on the calling thread's
                // looper after 10 ms, with 0 for the local screen and 1 for the remote one.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new MenuItemEnableRunnable(0, menuItemDelete), 10);

            } else if (RemoteGalleryActivity.binding != null && ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu() != null) {
                ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).setNavigationIcon(R.drawable.ic_baseline_close);
                updateSelectionTitle(eventItems);

                MenuItem menuItemDelete = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.delete);
                MenuItem menuItemSave = ((MaterialToolbar) RemoteGalleryActivity.binding.deleteStatement).getMenu().findItem(R.id.saveToGallery);
                menuItemSave.setVisible(false);

                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(new MenuItemEnableRunnable(1, menuItemDelete), 10);
            }
            // The ripple flag and the full rebind go together so every visible row redraws with
            // the selection-mode look.
            eventListAdapter2.transparentRipple = true;
            selectionMode.set(true);
            eventListAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Scans until a selected entry is found; entries of other types never keep selection mode
     * alive, so a list without selectable entries is reset too.
     */
    public static void resetIfNothingSelected(EventListAdapter2 eventListAdapter2, List<Object> eventItems,
                                              AtomicBoolean selectionMode) {
        // once no item is selected any more, exit selection mode and reset the action bar.
        boolean reset = true;
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                if (((EventItem) item).selected) {
                    reset = false;
                    break;
                }
            } else if (item instanceof VideoItem) {
                if (((VideoItem) item).selected) {
                    reset = false;
                    break;
                }
            } else if (item instanceof VideoEvent) {
                if (((VideoEvent) item).selected) {
                    reset = false;
                    break;
                }
            } else if (item instanceof OtherItem) {
                if (((OtherItem) item).selected) {
                    reset = false;
                    break;
                }
            }
        }

        if (reset) {
            resetActionBar(eventListAdapter2, eventItems, selectionMode);
        }
    }

    /**
     * Clears the flag first, so the resetActionBar call below sees selection mode as already off
     * and skips resetViews; the loop that follows does the deselecting instead.
     */
    public static void clearSelection(EventListAdapter2 eventListAdapter2, List<Object> eventItems,
                                      AtomicBoolean selectionMode) {
        selectionMode.set(false);
        eventListAdapter2.transparentRipple = false;
        resetActionBar(eventListAdapter2, eventItems, selectionMode);
        // Runs after the reset so the selection item's visibility reflects whether any selectable
        // entry is left.
        updateSelectionMenuVisibility(eventItems);
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                if (((EventItem) item).selected) {
                    ((EventItem) item).selected = false;
                    // The position comes from indexOf, which returns the first index holding an
                    // element equal to this one.
                    eventListAdapter2.notifyItemChanged(eventItems.indexOf(item));
                }

            } else if (item instanceof VideoItem) {
                if (((VideoItem) item).selected) {
                    ((VideoItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(eventItems.indexOf(item));
                }

            } else if (item instanceof VideoEvent) {
                if (((VideoEvent) item).selected) {
                    ((VideoEvent) item).selected = false;
                    eventListAdapter2.notifyItemChanged(eventItems.indexOf(item));
                }

            } else if (item instanceof OtherItem) {
                if (((OtherItem) item).selected) {
                    ((OtherItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(eventItems.indexOf(item));
                }
            }
        }
    }

    /**
     * Clears every selected flag and notifies only the rows whose flag changed; it leaves
     * selection mode and the toolbar untouched.
     */
    public static void resetViews(List<Object> eventItems, EventListAdapter2 eventListAdapter2) {
        int position = 0;
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                if (((EventItem) item).selected) {
                    ((EventItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                }

            } else if (item instanceof VideoItem) {
                if (((VideoItem) item).selected) {
                    ((VideoItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                }

            } else if (item instanceof VideoEvent) {
                if (((VideoEvent) item).selected) {
                    ((VideoEvent) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                }

            } else if (item instanceof OtherItem) {
                if (((OtherItem) item).selected) {
                    ((OtherItem) item).selected = false;
                    eventListAdapter2.notifyItemChanged(position);
                }
            }
            // Advances for every element so positions stay aligned with list indices even across
            // ad rows.
            position++;
        }
    }

    /**
     * Counts the selected flags on the four selectable types and ignores all other elements, so an
     * empty list gives 0.
     */
    public static int countSelected(List<Object> eventItems) {
        int count = 0;
        for (Object item : eventItems) {
            if (item instanceof EventItem) {
                if (((EventItem) item).selected) {
                    count++;
                }

            } else if (item instanceof VideoItem) {
                if (((VideoItem) item).selected) {
                    count++;
                }
            } else if (item instanceof VideoEvent) {
                if (((VideoEvent) item).selected) {
                    count++;
                }

            } else if (item instanceof OtherItem) {
                if (((OtherItem) item).selected) {
                    count++;
                }
            }
        }

        return count;
    }
}
