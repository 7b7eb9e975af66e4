/*
 * An OkHttp Callback whose failure and response handling are picked by kind. Kind 0 treats a body
 * that contains "success" as a QR sign-in, stores login_method 2 in the "DataStorage" preferences
 * and posts QRCodeSignInTask step 3; any other body calls onSignInFailure. Kind 1 reads a JSON
 * array of uploaded events, deletes each video's local upload rows and, when the uploader's
 * callback is a DetectionsView, posts a list update with a fresh count to the
 * RemoteVideoListFragment. Kind 2 finishes a web socket upgrade: it checks the handshake, parses
 * Sec-WebSocket-Extensions into WebSocketExtensions, sends close code 1010 if they are not
 * acceptable, then starts the reader and writer, calls onOpen and runs the read loop on the
 * callback's thread.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetro.eye.Application;
import com.velvetro.eye.authentication.QRCodeSignIn;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.ws.RealWebSocket;

import okhttp3.internal.ws.WebSocketExtensions;

/**
 * Single response callback whose behaviour is picked by kind. For kind 0 the owner is an
 * AuthCallback2 and the target the ID token task. For kind 1 the owner is an EventUploader and
 * the target a String. For kind 2 the owner is a Request and the target a RealWebSocket.
 */
public final class WebSocketCallback implements Callback {
  /**
   * Cast without checks in each handler, to AuthCallback2, EventUploader or Request, so a kind
   * paired with the wrong owner throws ClassCastException.
   */
  public final Object owner;
  // 0: QR code sign-in, 1: uploaded cloud events, 2: web socket upgrade
  public final int kind;
  /**
   * For kind 1 this is the String passed as the first argument to countVideos; for kind 2 it is
   * the RealWebSocket being upgraded.
   */
  public final Object target;

  /**
   * The argument order differs from the field names: activity becomes owner and statusHandler
   * becomes target.
   */
  public WebSocketCallback(int kind, Object activity, Object statusHandler) {
    this.kind = kind;
    this.target = statusHandler;
    this.owner = activity;
  }

  /**
   * Fixes kind at 2, the upgrade path, with the request kept for naming the connection.
   */
  public WebSocketCallback(RealWebSocket cameraEventSink, Request request) {
    this.kind = 2;
    this.target = cameraEventSink;
    this.owner = request;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    // Kind 0 reports sign-in failure, kind 1 only logs, and every other kind
    // hands the error to the sink.
    switch (this.kind) {
      case 0:
        e.printStackTrace();
        // The sign-in screen is reached through the AuthCallback2 that wraps it.
        final QRCodeSignIn activity = (QRCodeSignIn)((AuthCallback2)this.owner).owner;
        activity.onSignInFailure();
        return;
      case 1:
        e.printStackTrace();
        // A failed upload only prints the error; no upload rows are deleted, because deletion
        // happens only in onResponse.
        break;
      default:
        ((RealWebSocket)this.target).failWebSocket(e, null);
        break;
    }
  }

  @Override
  public final void onResponse(Call call, Response response) {
    // Each branch reads or closes the response itself; no code runs after the switch.
    switch (this.kind) {
      case 0:
        try {
          ResponseBody body = response.body();
          if (body == null) {
            if (body == null) {
              break;
            }
          } else {
            try {
              // body.string() reads and consumes the whole body, and any body text that contains
              // "success" counts as signed in.
              if (body.string().contains("success")) {
                QRCodeSignIn activity = (QRCodeSignIn)((AuthCallback2)this.owner).owner;
                // Mode 0 is MODE_PRIVATE, and apply writes the preference in the background.
                activity.getSharedPreferences("DataStorage", 0).edit().putInt("login_method",  2).apply();
                // OkHttp runs callbacks off the main thread, so the screen update is posted to the
                // UI thread.
                activity.runOnUiThread(new QRCodeSignInTask(activity, 3));
              } else {
                ((QRCodeSignIn)((AuthCallback2)this.owner).owner).onSignInFailure();
              }
            } catch(Throwable error){
              // The body is closed even when reading or handling fails, with a close error kept as
              // suppressed; the rethrow reaches the outer catch, which logs it and reports sign-in
              // failure.
              try {
                body.close();
              } catch(Throwable closeError) {
                error.addSuppressed(closeError);
              }

              throw error;
            }
          }

          // Closes the body on the normal path once its text has been read.
          body.close();
        } catch (Exception e) {
          ErrorLogger.log(e, e);
          ((QRCodeSignIn) ((AuthCallback2) this.owner).owner).onSignInFailure();
        }
        break;
      case 1:
        try {
          try {
            ResponseBody body = response.body();
            String resp;
            if (body != null) {
              resp = body.string().trim();
              // An empty body, or the word "error" in any case, is ignored; any other text must
              // parse as a JSON array, or the JSONException goes to the logger.
              if (resp.length() > 0 && !resp.equalsIgnoreCase("error")) {
                JSONArray uploadedEvents = new JSONArray(resp);
                int i = 0;
                for (int n = uploadedEvents.length(); i < n; ++i) {
                  JSONObject event = uploadedEvents.getJSONObject(i);
                  // getString throws when a key is missing, which stops the loop, but events
                  // processed earlier stay deleted.
                  String videoId = event.getString("video_id");
                  String detectionId = event.getString("detection_id");
                  // The server has this video, so its pending local upload rows are removed.
                  CloudEventsDatabase.getInstance(Application.instance).getImageUploadDao().deleteByVideoId(videoId);
                  if (((EventUploader) this.owner).callback instanceof DetectionsView) {
                    // The count is queried here on the callback thread, before posting, so the
                    // database is not touched on the UI thread.
                    int id = CloudEventsDatabase.getInstance(Application.instance)
                      .getImageUploadDao()
                      .countVideos((String) this.target, detectionId);
                    // The cast assumes every DetectionsView used as the uploader's callback is a
                    // RemoteVideoListFragment.
                    RemoteVideoListFragment fragment = (RemoteVideoListFragment) (DetectionsView) ((EventUploader) this.owner).callback;
                    // Skips the update when the fragment is detached or its view binding has been
                    // cleared.
                    if ((fragment.getActivity() != null) && (fragment.binding != null)) {
                      RecyclerView list = (RecyclerView) fragment.binding.recyclerView;
                      // Posting to the RecyclerView runs ListUpdateTask2 (step code 5) on the UI
                      // thread with the detection id and the new count.
                      list.post(new ListUpdateTask2(fragment, detectionId, id, 5));
                    }
                  }
                }
              }
            }
          } catch (Throwable error) {
            // On any error the whole response is closed before rethrowing, so the connection is
            // released whatever the JSON or database steps threw.
            try {
              if(response != null) {
                response.close();
              }
            } catch (Throwable closeError) {
              error.addSuppressed(closeError);
            }
            throw error;
          }
          // The response is closed on the normal path too, including when the body was empty or
          // "error".
          response.close();
        } catch (Exception e) {
          ErrorLogger.log(e, e);
        }
        break;
      default:
        final Exchange exchange = response.exchange();
        RealWebSocket.Streams webSocketStreams;
        try {
          ((RealWebSocket)this.target).checkUpgradeSuccess$okhttp(response, exchange);
          webSocketStreams = exchange.newWebSocketStreams();
        } catch (final IOException ex) {
          if (exchange != null) {
            // Tells the exchange the upgrade failed, so the connection is not treated as a live
            // web socket.
            exchange.webSocketUpgradeFailed();
          }
          ((RealWebSocket)this.target).failWebSocket(ex, response);
          // The response body has not been handed on, so it is closed here, and any close error is
          // ignored.
          Util.closeQuietly(response);
          return;
        }
        // Every flag starts unset; a parameter that appears twice, a malformed value or an
        // unrecognised name sets unknownValues, which rejects the header below.
        final Headers headers = response.headers();
        final int size = headers.size();
        Integer clientMaxWindowBits = null;
        Integer serverMaxWindowBits = null;
        boolean perMessageDeflate = false;
        boolean clientNoContextTakeover = false;
        boolean serverNoContextTakeover = false;
        boolean unknownValues = false;
        // Header names are matched ignoring case, and every matching header line feeds into the
        // same flags.
        for (int i = 0; i < size; i++) {
          if (StringsKt.equals(headers.name(i), "Sec-WebSocket-Extensions", true)) {
            final String value = headers.value(i);
            int pos = 0;
            while (pos < value.length()) {
              // delimiterOffset returns the limit when the character is absent. For
              // "permessage-deflate; client_no_context_takeover, x-foo", extensionEnd is the
              // comma, tokenEnd is the ';' at 18, pos becomes 19 and the parameter is read; then
              // "x-foo" sets unknownValues.
              int extensionEnd = Util.delimiterOffset(value, ',', pos, value.length());
              int tokenEnd = Util.delimiterOffset(value, ';', pos, extensionEnd);
              final String extensionName = Util.trimSubstring(value, pos, tokenEnd);
              pos = tokenEnd + 1;
              if (StringsKt.equals(extensionName, "permessage-deflate", true)) {
                // A second permessage-deflate offer counts as unknown.
                if (perMessageDeflate) {
                  unknownValues = true;
                }
                // Parse the "name[=value]" parameters of the extension
                while (pos < extensionEnd) {
                  int parameterEnd = Util.delimiterOffset(value, ';', pos, extensionEnd);
                  int equalsIndex = Util.delimiterOffset(value, '=', pos, parameterEnd);
                  String parameterName = Util.trimSubstring(value, pos, equalsIndex);
                  String parameterValue;
                  // A value exists only when '=' falls inside this parameter; otherwise
                  // equalsIndex equals parameterEnd and the value stays null.
                  if (equalsIndex < parameterEnd) {
                    equalsIndex++;
                    parameterValue = Util.trimSubstring(value, equalsIndex, parameterEnd);
                    // Quotes are stripped, so "\"10\"" becomes 10; the length check stops a lone
                    // quote from reaching substring(1, 0), which would throw.
                    if (parameterValue.length() >= 2 && StringsKt.startsWith(parameterValue, "\"", false) && parameterValue.endsWith("\"")) {
                      parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
                    }
                  } else {
                    parameterValue = null;
                  }
                  pos = parameterEnd + 1;
                  if (StringsKt.equals(parameterName, "client_max_window_bits", true)) {
                    if (clientMaxWindowBits != null) {
                      unknownValues = true;
                    }
                    // A missing or non-numeric value gives null and falls through to mark the
                    // parameter unknown, for example "client_max_window_bits" with no "=".
                    clientMaxWindowBits = parameterValue == null ? null : StringsKt.toIntOrNull(parameterValue);
                    if (clientMaxWindowBits != null) {
                      continue;
                    }
                  } else {
                    if (StringsKt.equals(parameterName, "client_no_context_takeover", true)) {
                      if (clientNoContextTakeover) {
                        unknownValues = true;
                      }
                      // These two flags take no value, so "client_no_context_takeover=1" is
                      // flagged but still recorded.
                      if (parameterValue != null) {
                        unknownValues = true;
                      }
                      clientNoContextTakeover = true;
                      continue;
                    }
                    if (StringsKt.equals(parameterName, "server_max_window_bits", true)) {
                      if (serverMaxWindowBits != null) {
                        unknownValues = true;
                      }
                      serverMaxWindowBits = parameterValue == null ? null : StringsKt.toIntOrNull(parameterValue);
                      if (serverMaxWindowBits != null) {
                        continue;
                      }
                    } else if (StringsKt.equals(parameterName, "server_no_context_takeover", true)) {
                      if (serverNoContextTakeover) {
                        unknownValues = true;
                      }
                      if (parameterValue != null) {
                        unknownValues = true;
                      }
                      serverNoContextTakeover = true;
                      continue;
                    }
                  }
                  // Reached by an unrecognised parameter name or by window bits that are missing
                  // or cannot be parsed.
                  unknownValues = true;
                }
                // pos is already past this extension's comma, so parsing goes on with the next
                // extension.
                perMessageDeflate = true;
                continue;
              }
              // Any extension other than permessage-deflate is treated as unknown.
              unknownValues = true;
            }
          }
        }

        // Built from the parsed values; only the flags below decide whether the connection is
        // kept.
        final WebSocketExtensions extensions = new WebSocketExtensions(perMessageDeflate, clientMaxWindowBits,
          clientNoContextTakeover, serverMaxWindowBits, serverNoContextTakeover, unknownValues);
        final RealWebSocket sink = (RealWebSocket) this.target;
        // RealWebSocket keeps its extensions private; its own upgrade callback stores them.

        // Accepted only without unknown values, without a client window size and with no server window size or one in 8..15
        boolean accepted;
        if (!unknownValues && clientMaxWindowBits == null) {
          if (serverMaxWindowBits != null) {
            IntProgression range = new IntRange(8, 15);
            int bits = serverMaxWindowBits;
            // range.getLast() is 15, so for example 7 is rejected and 15 is accepted.
            accepted = 8 <= bits && bits <= range.getLast();
          } else {
            accepted = true;
          }
        } else {
          accepted = false;
        }
        if (!accepted) {
          RealWebSocket cameraEventSink = (RealWebSocket)this.target;
          // Close code 1010 is sent while holding the sink's lock (the queue is RealWebSocket's own).
          synchronized (cameraEventSink) {
            // No return follows, so the reader and writer are still started and onOpen is still
            // called after the close is requested.
            cameraEventSink.close(1010, "unexpected Sec-WebSocket-Extensions in response header");
          }
        }

        try {
          // Label for the reader and writer, made from Util.okHttpName and the request URL as
          // shortened by redact().
          final String s = Util.okHttpName + " WebSocket " + ((Request) this.owner).url().redact();
          ((RealWebSocket)this.target).initReaderAndWriter(s, webSocketStreams);
          RealWebSocket cameraEventSink2 = (RealWebSocket) this.target;
          // The listener gets onOpen before loopReader starts, so it sees the open connection
          // before any incoming message.
          cameraEventSink2.getListener$okhttp().onOpen(cameraEventSink2, response);
          ((RealWebSocket) this.target).loopReader();
        }
        catch (final Exception ex2) {
          ((RealWebSocket)this.target).failWebSocket(ex2, null);
        }

        return;
    }
  }
}
