/*
 * Bundles unrelated callbacks and helpers behind one class whose meaning depends on an integer
 * kind and two untyped slots, first and second. Each constructor or factory fills the slots for
 * one role, such as a file lock with its channel, a Reed-Solomon generator cache over a GenericGF
 * field, a StringBuilder for HTML text extraction, an executor with report settings, auth callback
 * objects or an insets listener. Each interface method casts the slots to the types its role
 * expects, so calling a method on a holder built for another role can fail with ClassCastException
 * or NullPointerException. Only zzb(Object) and zza(String) branch on kind. The consent path needs
 * zza(zzbc) to set second before zzb() reads it.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.google.android.gms.internal.consent_sdk.zzaj;
import com.google.android.gms.internal.consent_sdk.zzas;
import com.google.android.gms.internal.consent_sdk.zzat;
import com.google.android.gms.internal.consent_sdk.zzbc;
import com.google.android.gms.internal.consent_sdk.zzck;
import com.google.android.gms.internal.firebase_auth_api.zzrx;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zzuy;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxz;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class ActionHolder implements zzas,
        zzuy, Callback, OnApplyWindowInsetsListener, ObjectConstructor,
        JsonConverter, Continuation, NodeVisitor, Observer {

    /**
     * Selects the role this instance plays. The constructors here fix 0, 3, 10 and 13 and the
     * factories fix 8 and 12; other values come from callers. Only zzb(Object) and zza(String)
     * read it, and the other methods rely on the slots already holding the right types.
     */
    public final int kind;

    /**
     * Untyped slots whose meaning depends on kind; a null or wrongly typed slot shows up as
     * NullPointerException or ClassCastException at the cast or its first use.
     */
    public Object first;
    public Object second;

    /**
     * Stores f in second and s in first, the reverse of the (Object, Object, int) constructor, so
     * callers must match argument order to the constructor they pick.
     */
    public ActionHolder(int kind, Object f, Object s) {
        this.kind = kind;
        this.second = f;
        this.first = s;
    }

    /**
     * Opens generatefid.lock in the app's files directory, creating it if missing, and blocks
     * until it holds an exclusive lock on the whole file. On success it returns a kind-8 holder
     * with the channel in first and the lock in second, which releaseLock undoes. On any
     * IOException, Error or OverlappingFileLockException it returns null; the last of these is
     * thrown when this JVM already holds a lock on the file.
     */
    public static ActionHolder acquireFidLock(Context context) {
        FileLock lock = null;
        FileChannel channel = null;
        try {
            File file = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            lock = channel.lock();
            return new ActionHolder(channel, lock, 8);
        } catch (IOException | Error | OverlappingFileLockException e) {
        }
        // Reached only after an exception: whichever of lock and channel was obtained is released
        // or closed, and errors during this cleanup are swallowed.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Casts the view to LinearProgressIndicator, which throws ClassCastException for any other
     * view, and stores it in both slots with kind 12.
     */
    public static ActionHolder ofIndicator(View view) {
        LinearProgressIndicator indicator = (LinearProgressIndicator) view;
        return new ActionHolder(indicator, indicator, 12);
    }

    /**
     * Kind 3 with the host in second; first stays null.
     */
    public ActionHolder(ServiceHost serviceHost) {
        this.kind = 3;
        this.second = serviceHost;
    }

    /**
     * Kind 0 with the consent info in first; second stays null until zza(zzbc) sets it for zzb().
     */
    public ActionHolder(zzaj consentInfo) {
        this.kind = 0;
        this.first = consentInfo;
    }

    /**
     * Used by the factory methods; first and second take f and s in order.
     */
    public ActionHolder(Object f, Object s, int kind) {
        this.kind = kind;
        this.first = f;
        this.second = s;
    }

    /**
     * Forwards the event to zze on first. A RemoteException is not rethrown: it is logged through
     * the runtime of the service in second, or dropped silently when that runtime is null.
     */
    public final void forwardEvent(String str, String str2, Bundle bundle, long j) {
        try {
            ((zzci) (this.first)).zze(str, str2, bundle, j);
        } catch (RemoteException e) {
            MeasurementRuntime interceptor = ((AppMeasurementDynamiteService) (this.second)).runtime;
            if (interceptor != null) {
                interceptor.getDiagnostics().logger.logError(e, "Event interceptor threw exception");
            }
        }
    }

    /**
     * With null settings it logs a warning and sends nothing. Otherwise it prepares the
     * CacheHolder reached through second, sends its cached reports on the executor in first and
     * flushes its worker. Both branches return an already-completed task with a null result.
     */
    @Override
    public final Task convert(Object obj) {
        Settings settings = (Settings) obj;
        Task i;
        if (settings == null) {
            Logger.getLogger().w("Received null app settings at app startup. Cannot send cached reports");
            i = Tasks.forResult(null);
        } else {
            // The three calls run in this order on one CacheHolder, which is looked up again
            // through second for each call.
            CacheHolder.prepare((CacheHolder) ((ProxyHandler) ((ConfigHolder) second).holder).payload);
            ((CacheHolder) ((ProxyHandler) ((ConfigHolder) second).holder).payload).reporter.sendReports((Executor) first);
            ((CacheHolder) ((ProxyHandler) ((ConfigHolder) second).holder).payload).worker.flush(null);
            i = Tasks.forResult(null);
        }
        return i;
    }

    /**
     * For kind 1 a null or empty zzf() counts as success: a bearer token response built from zze,
     * zzc and zzb goes to zzrx.zzc, with the cache and client from second's AuthHolder and first
     * as callback. A non-empty zzf() instead gives the client a Status with code 17025 plus a
     * PhoneAuthCredential made from zzd and zzf. Any other kind ignores obj and calls zzd on
     * second's handler.
     */
    @Override
    public final void zzb(Object obj) {
        switch (kind) {
            case 1:
                zzxz response = (zzxz) obj;
                if (TextUtils.isEmpty(response.zzf())) {
                    zzwq tokenResponse = new zzwq(response.zze(), response.zzc(), Long.valueOf(response.zzb()), "Bearer");
                    zzrx.zzc((zzrx) ((AuthHolder) second).cache, tokenResponse, null, "phone", response.zzg(), null, (zzts) ((AuthHolder) second).client, (zzuy) first);
                    return;
                }
                Status status = new Status(17025);
                ((zzts) ((AuthHolder) second).client).zzg(status, PhoneAuthCredential.zzd(response.zzd(), response.zzf()));
                return;
            default:
                ((ResultHandler) second).handler.zzd();
        }
    }

    /**
     * Every kind forwards the string unchanged to zza on first, so the switch changes nothing.
     */
    @Override
    public final void zza(String str) {
        switch (kind) {
            case 1:
                ((zzuy) first).zza(str);
                return;
            default:
                ((zzuy) first).zza(str);
                return;
        }
    }

    /**
     * Undoes acquireFidLock by releasing the lock in second and then closing the channel in first.
     * An IOException ends the sequence and is swallowed, so the close is skipped if release
     * throws.
     */
    public final void releaseLock() {
        try {
            ((FileLock) second).release();
            ((FileChannel) first).close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Computes Reed-Solomon check symbols on a kind-10 holder. The first received.length -
     * numECCodewords entries are the data; data·x^numECCodewords is divided by the
     * degree-numECCodewords generator, and the remainder overwrites the last numECCodewords
     * entries. Example: length 10 with 4 check symbols keeps entries 0-5 and rewrites 6-9.
     */
    public final void correctErrors(int[] received, int numECCodewords) {
        if (numECCodewords == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int numDataCodewords = received.length - numECCodewords;
        if (numDataCodewords <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        List /*<GenericGFPoly>*/ cachedGenerators = (List) second;
        // The cache holds generators by degree: index d is the product of (x +
        // expTable[i+generatorBase]) for i from 0 to d-1, and missing degrees are appended on
        // demand. Example: with only the seed [1] cached and numECCodewords 2, d=1 appends (x +
        // expTable[base]) and d=2 appends that times (x + expTable[base+1]).
        if (numECCodewords >= cachedGenerators.size()) {
            GenericGFPoly lastGenerator = (GenericGFPoly) cachedGenerators.get(cachedGenerators.size() - 1);
            for (int d = cachedGenerators.size(); d <= numECCodewords; d++) {
                GenericGF field = (GenericGF) first;
                // Coefficients run highest degree first, so {1, c} is x + c.
                int[] coeffs = {1, field.expTable[(d - 1) + field.generatorBase]};
                GenericGFPoly nextGenerator = new GenericGFPoly(field, coeffs);
                if (!lastGenerator.field.equals(field)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                // A product with a zero polynomial is zero; otherwise the schoolbook product below
                // is built.
                if (lastGenerator.isZero() || nextGenerator.isZero()) {
                    lastGenerator = lastGenerator.field.zero;
                } else {
                    GenericGF field_result = lastGenerator.field;
                    int[] coefficients = lastGenerator.coefficients;
                    int aLength = coefficients.length;
                    int[] other = nextGenerator.coefficients;
                    int bLength = other.length;
                    int[] product = new int[aLength + bLength - 1];
                    for (int i = 0; i < aLength; i++) {
                        int coeff = coefficients[i];
                        for (int j = 0; j < bLength; j++) {
                            // Terms of equal degree combine by XOR, which is this field's
                            // addition, while multiply is the field product.
                            product[i + j] ^= field_result.multiply(coeff, other[j]);
                        }
                    }
                    lastGenerator = new GenericGFPoly(field_result, product);
                }
                cachedGenerators.add(lastGenerator);
            }
        }
        // The divisor has degree numECCodewords, so the remainder below has fewer than
        // numECCodewords + 1 coefficients.
        GenericGFPoly generator = (GenericGFPoly) cachedGenerators.get(numECCodewords);
        GenericGFPoly poly = new GenericGFPoly((GenericGF) first,
                Arrays.copyOfRange(received, 0, numDataCodewords));
        // Multiplies by x^numECCodewords, shifting the data up so the check symbols fill the
        // low-order terms.
        GenericGFPoly infoCoefficients = poly.multiplyByMonomial(numECCodewords, 1);
        if (!infoCoefficients.field.equals(generator.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (generator.isZero()) {
            throw new IllegalArgumentException("Divide by 0");
        }
        GenericGF field = infoCoefficients.field;
        GenericGFPoly quotient = field.zero;
        int denominatorDegree = generator.coefficients.length - 1;
        // Index length-1-degree is 0, so this is the generator's leading coefficient; a zero would
        // leave the inverse below undefined, since logTable has no entry for it.
        int denominatorLeadingTerm = generator.coefficients[generator.coefficients.length - 1 - denominatorDegree];
        if (denominatorLeadingTerm == 0) {
            throw new ArithmeticException();
        }
        // multiplicative inverse of the leading term in the field
        int inverseDenominatorLeadingTerm = field.expTable[field.size - field.logTable[denominatorLeadingTerm] - 1];
        GenericGFPoly remainder = infoCoefficients;

        int[] coefficients;

        // Long division: each pass cancels the remainder's leading term by adding the generator,
        // scaled by lead(remainder)/lead(generator) and shifted by the degree gap. In this field,
        // adding and subtracting are the same.
        while (remainder.coefficients.length - 1 /*degree*/ >= generator.coefficients.length - 1 /*degree*/ && !remainder.isZero()) {
            coefficients = remainder.coefficients;
            int degreeDifference = coefficients.length - 1 /*degree*/ - (generator.coefficients.length - 1) /*degree*/;
            int remainderDegree = coefficients.length - 1;
            // coefficients[0] is the remainder's leading coefficient; multiplying it by the
            // inverse gives the factor that makes both leading terms equal.
            int scale = infoCoefficients.field.multiply(coefficients[coefficients.length - 1 - remainderDegree], inverseDenominatorLeadingTerm);
            GenericGFPoly term = generator.multiplyByMonomial(degreeDifference, scale);
            GenericGF monomialField = infoCoefficients.field;
            if (degreeDifference < 0) {
                throw new IllegalArgumentException();
            }
            GenericGFPoly iterationQuotient;
            if (scale == 0) {
                iterationQuotient = monomialField.zero;
            } else {
                // Builds scale·x^degreeDifference, with index 0 holding the highest degree.
                int[] monomial = new int[degreeDifference + 1];
                monomial[0] = scale;
                iterationQuotient = new GenericGFPoly(monomialField, monomial);
            }
            quotient = quotient.add(iterationQuotient);
            remainder = remainder.add(term);
        }

        coefficients = remainder.coefficients;
        // The remainder can be shorter than numECCodewords, so zeros fill the gap in front of it
        // and the check symbols stay right-aligned. Example: 4 check symbols with a 3-coefficient
        // remainder write one 0, then the three coefficients.
        int numZeroCoefficients = numECCodewords - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            received[numDataCodewords + i] = 0;
        }
        System.arraycopy(coefficients, 0, received,
                numDataCodewords + numZeroCoefficients, coefficients.length);
    }

    /**
     * Uses the value zza(zzbc) stored in second: it passes that value to zzck.zzb with zzbc.class,
     * then builds a CameraViews from the consent info in first and that value.
     */
    @Override
    public final zzat zzb() {
        zzck.zzb((zzbc) second, zzbc.class);
        return new CameraViews((zzaj) first, (zzbc) second);
    }

    /**
     * Never returns: every call throws JsonIOException with the string in first as its message.
     */
    @Override
    public final Object construct() {
        throw new JsonIOException((String) first);
    }

    /**
     * Kind 13: first holds an HTTP client from HttpClientProvider with 30 passed as the timeout,
     * and second holds a random UUID string new to each instance.
     */
    public ActionHolder() {
        kind = 13;
        first = HttpClientProvider.createClientWithTimeout(30);
        second = UUID.randomUUID().toString();
    }

    /**
     * Kind 10: the cache starts with the constant polynomial 1 as the degree-0 generator, because
     * correctErrors reads the last cached entry and needs at least one.
     */
    public ActionHolder(GenericGF field) {
        this.kind = 10;
        this.first = field;
        second = new ArrayList();
        List tmp = (List) second;
        tmp.add(new GenericGFPoly(field, new int[]{1}));
    }

    /**
     * Only a trailing ' ' counts; an empty builder, or one ending in a tab or newline, gives
     * false.
     */
    private static boolean lastCharIsWhitespace(StringBuilder accum) {
        return accum.length() != 0 && accum.charAt(accum.length() - 1) == ' ';
    }

    /**
     * Appends the text node's text, with whitespace normalised unless the node is CDATA or lies
     * within a whitespace-preserving element (looking at no more than six ancestors).
     */
    private static void appendNormalisedText(StringBuilder accum, TextNode textNode) {
        String text = textNode.getWholeText();
        boolean preserve = textNode instanceof CDataNode;
        Node parent = textNode.parentNode();
        for (int i = 0; i < 6 && parent instanceof Element && !preserve; i++) {
            preserve = ((Element) parent).tag().preserveWhitespace();
            parent = parent.parentNode();
        }
        if (preserve) {
            accum.append(text);
        } else {
            // When the builder already ends in a space, the text's leading whitespace is stripped
            // so the join never holds two spaces.
            StringUtil.appendNormalisedWhitespace(accum, text, lastCharIsWhitespace(accum));
        }
    }

    /**
     * Acts as a text-extraction visitor with the target StringBuilder in first. Text nodes are
     * appended normalised. A block or br element adds one space, but only after some output and
     * never right after a space, so elements never add a leading space. Example:
     * <p>One</p><p>Two</p> gives "One Two".
     */
    final @Override
    public void head(Node node, int depth) {
        if (node instanceof TextNode) {
            TextNode textNode = (TextNode) node;
            appendNormalisedText((StringBuilder) first, textNode);
        } else if (node instanceof Element) {
            Element element = (Element) node;
            if (((StringBuilder) first).length() > 0) {
                if ((element.isBlock() || element.normalName().equals("br"))
                        && !lastCharIsWhitespace((StringBuilder) first)) {
                    ((StringBuilder) first).append(' ');
                }
            }
        }
    }

    final @Override
    public void tail(Node node, int depth) {
        // make sure there is a space between block tags and immediately following text nodes
        // <div>One</div>Two should be "One Two".
        if (node instanceof Element) {
            Element el = (Element) node;
            if (el.isBlock() && node.nextSibling() instanceof TextNode
                    && !lastCharIsWhitespace((StringBuilder) first))
                ((StringBuilder) first).append(' ');
        }
    }

    /** The same visit over the app's HTML tree copy (Element.wholeText traverses with kind 14). */
    @Override
    public void head(NodeItem node, int depth) {
        // Text goes through app.core.Element.appendNormalisedText rather than the private helper
        // above, and the tag comes from the element's tag field; the spacing rules match
        // head(Node, int).
        StringBuilder accum = (StringBuilder) first;
        if (node instanceof app.core.TextNode) {
            app.core.Element.appendNormalisedText(accum, (app.core.TextNode) node);
        } else if (node instanceof app.core.Element && accum.length() > 0) {
            org.jsoup.parser.Tag tag = ((app.core.Element) node).tag;
            if ((tag.isBlock() || tag.normalName().equals("br")) && !lastCharIsWhitespace(accum)) {
                accum.append(' ');
            }
        }
    }

    @Override
    public void tail(NodeItem node, int depth) {
        // Applies the same block-then-text spacing rule as tail(Node, int) to the app's node
        // types.
        if (node instanceof app.core.Element && ((app.core.Element) node).tag.isBlock()
                && node.nextSibling() instanceof app.core.TextNode && !lastCharIsWhitespace((StringBuilder) first)) {
            ((StringBuilder) first).append(' ');
        }
    }

    /**
     * Stores the config in second and returns this, so a chained zzb() on the same holder finds it
     * set.
     */
    @Override
    public final zzas zza(zzbc config) {
        second = config;
        return this;
    }

    /**
     * Delegates to the listener in first, passing a new InsetsPadding built from the one in second
     * on every call.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return ((WindowInsetsListener) first).applyInsets(
                view,
                insets,
                new InsetsPadding((InsetsPadding) second));
    }

    /**
     * Reads the token from the finished task and stops via Checks.checkNotNull when the token is
     * null. It then passes the token with the ActionCodeSettings in first to zzi, on the
     * FirebaseAuth instance for the value of zza() on the user in second, and returns what zzi
     * returns.
     */
    @Override
    public final Object then(Task task) {
        GetTokenResult result = (GetTokenResult) task.getResult();
        FirebaseAuth instance = FirebaseAuth.getInstance(((FirebaseUser) second).zza());
        ActionCodeSettings firebaseSignInSettings1 = (ActionCodeSettings) this.first;
        String token = result.getToken();
        Checks.checkNotNull(token);
        return instance.zzi(firebaseSignInSettings1, token);
    }
}
