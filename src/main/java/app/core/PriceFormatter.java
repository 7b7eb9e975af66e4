package app.core;

/**
 * A store price split into its amount and its surroundings: "$59.90" has the amount 5990 (in the
 * smallest unit shown) between "$" and "", with two decimals after a '.'. The amount may be changed
 * (e.g. to a monthly share) and the price written again in the same form.
 */
public final class PriceFormatter {
    public long value;
    private String prefix = "";
    private String suffix = "";
    private int decimals;
    private char separator = '.';

    public void setRawPrice(String price) {
        int first = -1;
        int last = -1;
        for (int i = 0; i < price.length(); i++) {
            if (Character.isDigit(price.charAt(i))) {
                if (first < 0) first = i;
                last = i;
            }
        }
        decimals = 0;
        if (first < 0) {
            prefix = price;
            suffix = "";
            value = 0;
            return;
        }
        prefix = price.substring(0, first);
        suffix = price.substring(last + 1);
        // A '.' or ',' followed by one or two digits ends the whole units; others group thousands.
        for (int i = last - 1; i >= Math.max(first, last - 2); i--) {
            char c = price.charAt(i);
            if (c == '.' || c == ',') {
                separator = c;
                decimals = last - i;
                break;
            }
        }
        StringBuilder digits = new StringBuilder();
        for (int i = first; i <= last; i++) {
            if (Character.isDigit(price.charAt(i))) digits.append(price.charAt(i));
        }
        value = Long.parseLong(digits.toString());
    }

    @Override
    public String toString() {
        StringBuilder amount = new StringBuilder(Long.toString(value));
        if (decimals > 0) {
            while (amount.length() <= decimals) amount.insert(0, '0');
            amount.insert(amount.length() - decimals, separator);
        }
        return prefix + amount + suffix;
    }

    /** A price as shown: no-break spaces made plain, and trimmed. */
    public static String formatPrice(String price) {
        return price.replace('\u00a0', ' ').trim();
    }
}
