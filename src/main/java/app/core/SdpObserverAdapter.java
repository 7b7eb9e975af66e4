/*
 * Observes WebRTC session description results for a VideoManagerService, where kind picks the role
 * and owner, session and extra mean different things in each role. In kind 0, a created
 * description is set as the local description on the PeerConnection held in extra, and a creation
 * failure queues a DeferredTask on the service executor. In kind 2, the created answer is set
 * locally, then serialized with the string in extra and sent over the session's data channel as
 * answer_from_camera. In kind 1, an AppTask is queued once a description is set.
 */
package app.core;

import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.stream.MySDP;

import java.util.concurrent.Executor;

import org.webrtc.DataChannel;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class SdpObserverAdapter extends SdpBase {
  public final int kind;
  public final Object owner;
  public final RtcConnection session;
  public final Object extra;

  public SdpObserverAdapter(Object owner, RtcConnection session, Object extra, int kind) {
    super(22);
    this.kind = kind;
    this.owner = owner;
    this.session = session;
    this.extra = extra;
  }

  @Override
  public void onCreateFailure(String error) {
    switch (kind) {
      case 0:
        // The failure follow-up is queued only while the service executor still accepts work.
        if (!((VideoManagerService) owner).executor.isShutdown() && !((VideoManagerService) owner).executor.isTerminated()) {
          final RtcConnection localPeerSession = this.session;
          Executor executor = ((VideoManagerService) owner).executor;
          Runnable task = new DeferredTask(14, this, localPeerSession);
          executor.execute(task);

        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onCreateSuccess(SessionDescription description) {
    switch (kind) {
      case 0:
        // A null description or an unavailable session is ignored, so nothing is set on a closed
        // connection.
        if (description != null && session.isUnavailable() == false) {
          PeerConnection peerConnection = (PeerConnection) extra;
          SdpObserverWrapper wrapper = new SdpObserverWrapper(0, this, description);

          // The SDP text passes through SdpParser.parse before it is applied, and a kind-0 wrapper
          // receives the result of the set.
          peerConnection.setLocalDescription(wrapper, SdpParser.parse(description.description));
        }
        break;

      case 2:
        if (session.isUnavailable()) {
          return;
        }
        PeerConnection pc = session.getOpenPeerConnection();
        SdpBase adapter = new SdpBase(22);
        pc.setLocalDescription(adapter,
                SdpParser.parse(description.description));
        MySDP mySDP = new MySDP(description.description, (String) extra);
        // In kind 2 the owner is itself an adapter, and the service is that adapter's owner.
        VideoManagerService service = (VideoManagerService) ((SdpObserverAdapter) owner).owner;
        String serialized = service.gson.toJson(mySDP, MySDP.class);
        String message = CodeUtils.joinTwo("answer_from_camera", serialized);
        DataChannel channel = session.getOpenDataChannel();
        AppUtils2.sendDataChannelMessage(message, channel);
        break;
      default:
        break;
    }
  }

  @Override
  public void onSetSuccess() {
    // Only kind 1 reacts to a successful set; every other kind returns at once.
    if (kind != 1) {
      return;
    }
    if (((VideoManagerService)this.owner).executor.isTerminated() || ((VideoManagerService)this.owner).executor.isShutdown()) {
      return;
    }
    final RtcConnection localPeerSession = this.session;
    final String remotePeerSession = (String)this.extra;
    Executor executor = ((VideoManagerService) this.owner).executor;
    Runnable task = new AppTask(this, localPeerSession, remotePeerSession, 7);
    executor.execute(task);

  }
}
