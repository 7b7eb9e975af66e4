/*
 * An ArrayList of Element objects that deep-copies and prints its contents. clone builds a new
 * LineList sized to this one and fills it with each element's cloneElement copy. toString joins
 * each element's outerHtml using a builder borrowed from jsoup's StringUtil pool and returned to
 * it afterwards.
 */
package app.core;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.internal.StringUtil;

public final class LineList extends ArrayList {
    public LineList() {
    }

    @Override
    public final Object clone() {
        // The size() argument only presizes the copy; any entry that is not an Element fails the
        // cast with ClassCastException.
        AbstractCollection clonedList = new LineList(size());
        Iterator it = iterator();
        while (it.hasNext()) {
            clonedList.add(((Element) it.next()).cloneElement());
        }
        return clonedList;
    }

    @Override
    public final String toString() {
        StringBuilder accum = StringUtil.borrowBuilder();
        Iterator it = iterator();
        while (it.hasNext()) {
            Element element = (Element) it.next();
            // The newline goes only between entries, so two elements print as the first's HTML, a
            // newline, then the second's, with no trailing newline.
            if (accum.length() != 0) {
                accum.append("\n");
            }
            accum.append(element.outerHtml());
        }
        return StringUtil.releaseBuilder(accum);
    }

    public LineList(int initialCapacity) {
        super(initialCapacity);
    }

    public LineList(List initialElements) {
        super(initialElements);
    }
}
