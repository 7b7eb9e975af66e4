/*
 * Runs one of several actions on an EmailRecipientsSetup screen, chosen by the integer kind passed
 * to the constructor. Kind 0 fetches the recipient list from the web API, kind 1 refreshes the
 * test-pending flag, kinds 2 and 3 show the loading and offline states, kind 4 resets the test
 * alert count, and any other value sends the current recipient addresses to the server. The fetch
 * branch queues kind 2 and, when offline, kind 3 onto the UI thread through new instances of this
 * class. The fetch and update branches block on a synchronous OkHttp call and report results
 * through a NetworkHolder callback.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.velvetro.eye.email.EmailRecipientsSetup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

public final class EmailRecipientsWorker implements Runnable
{
	/**
	 * Selects the branch in run(): 0 to 4 have their own cases, and every other value takes the
	 * update path in the default branch.
	 */
	public final int kind;
	/**
	 * The screen whose binding, recipients, pending request and counters the branches read or
	 * write.
	 */
	public final EmailRecipientsSetup setup;

	@Override
	public final void run()
	{
		switch (this.kind)
		{
			case 0:
				EmailRecipientsSetup fetchSetup = this.setup;
				int fetchFlags = EmailRecipientsSetup.DEFAULT_FLAGS;
				fetchSetup.getClass();
				// Queued on the UI thread without waiting, so the loading state is requested
				// before this thread blocks on the network call.
				fetchSetup.runOnUiThread(new EmailRecipientsWorker(fetchSetup, 2));
				if (!AppUtils2.isNetworkAvailable())
				{
					// When offline, the offline state is queued and no request is built.
					fetchSetup.runOnUiThread(new EmailRecipientsWorker(fetchSetup, 3));
				}
				else
				{
					ActionHolder requestHolder = fetchSetup.pendingRequest;
					// A remote camera is identified by the "cameraId" intent extra; otherwise this
					// device's id is used.
					String cameraId = fetchSetup.isRemoteCamera ? fetchSetup.getIntent().getStringExtra("cameraId") : AppUtils2.getDeviceId(fetchSetup.getApplicationContext());
					// Callback id 1 receives the fetch result through onSuccess or onError.
					NetworkHolder callback = new NetworkHolder(fetchSetup, 1);
					requestHolder.getClass();
					String endpoint = ConfigReader.get("WEB_API_ENDPOINT");
					// Without a configured endpoint, "endpoint_null" is reported and nothing is
					// sent.
					if (endpoint == null)
					{
						callback.onError("endpoint_null");
					}
					else
					{
						HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
						urlBuilder.scheme("https");
						urlBuilder.host(endpoint);
						FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
						// Throws NullPointerException when no user is signed in; this is outside
						// the try block, so it leaves run() instead of reaching the callback.
						Objects.requireNonNull(user);
						urlBuilder.addQueryParameter("uid", user.getUid());
						urlBuilder.addQueryParameter("type", "get_email_recipients");
						urlBuilder.addQueryParameter("camera_id", cameraId);
						String[] segments = new String[]{"app", "api", "email", "email-recipients"};
						// Each pass appends one path segment, and at index 4 the request is sent
						// and the loop breaks, giving the path /app/api/email/email-recipients
						// with uid, type and camera_id query parameters.
						int index = 0;
						do
						{
							if (index >= 4)
							{
								Request.Builder requestBuilder = new Request.Builder();
								requestBuilder.addHeader("Connection", "close");
								// Tagged with the holder's id, which cancels the call when the
								// screen closes.
								requestBuilder.tag((String) requestHolder.second);
								requestBuilder.url(urlBuilder.build());
								Request request = requestBuilder.build();
								try
								{
									// The holder carries the OkHttpClient in first and the request
									// tag string in second.
									OkHttpClient client = (OkHttpClient) requestHolder.first;
									client.getClass();
									// A blocking call wrapped by Firebase Performance so that its
									// timing is recorded.
									Response response = FirebasePerfOkHttpClient.execute(new RealCall(client, request, false));

									try
									{
										ResponseBody body = response.body();
										if (body != null)
										{
											// A 404 reaches the callback as "Internal Server
											// Error", and the body is not read.
											if (response.code() == 404)
											{
												callback.onError("Internal Server Error");
											}
											else
											{
												String jsonResponse = body.string();
												// A body containing "doctype" in any case is treated
												// as an HTML page rather than data.
												if (jsonResponse.toLowerCase(Locale.ENGLISH).contains("doctype"))
												{
													callback.onError("Contact Support! Code: 503");
												}
												else if (!jsonResponse.equalsIgnoreCase("failed"))
												{
													callback.onSuccess(jsonResponse);
												}
												else
												{
													callback.onError(jsonResponse);
												}
											}

											body.close();
										}
										else
										{
											callback.onError("error");
										}
									}
									catch (Throwable readError)
									{
										if (response != null)
										{
											try
											{
												response.close();
											}
											catch (Throwable closeError)
											{
												readError.addSuppressed(closeError);
											}
										}

										throw readError;
									}

									response.close();
									break;
								}
								catch (Throwable error)
								{
									error.printStackTrace();
									FirebaseCrashlytics.getInstance().recordException(error);
									callback.onError("Internal Server Error");
									break;
								}
							}

							String s = segments[index];
							urlBuilder.addPathSegment(s);
							++index;
						}
						while (true);
					}
				}

				return;
			case 1:
				EmailRecipientsSetup pendingSetup = this.setup;
				int pendingFlags = EmailRecipientsSetup.DEFAULT_FLAGS;
				pendingSetup.getClass();
				// Stores the result of the local subscription check.
				pendingSetup.testPending = BillingUtils.hasValidLocalSubscription();
				return;
			case 2:
				EmailRecipientsSetup loadingSetup = this.setup;
				int loadingFlags = EmailRecipientsSetup.DEFAULT_FLAGS;
				// View changes are skipped while the activity is finishing or when its binding is
				// null.
				if (!loadingSetup.isFinishing())
				{
					NoNetworkViews viewBinder = loadingSetup.binding;
					if (viewBinder != null)
					{
						((MaterialButton) viewBinder.emailTestBtn).setEnabled(false);
						((LinearProgressIndicator) ((ActionHolder) loadingSetup.binding.progressBar).second).show();
						((MaterialTextView) loadingSetup.binding.statusText).setText("Loading recipients...");
						((MaterialTextView) loadingSetup.binding.statusText).setVisibility(View.VISIBLE);
					}
				}

				return;
			case 3:
				EmailRecipientsSetup offlineSetup = this.setup;
				int offlineFlags = EmailRecipientsSetup.DEFAULT_FLAGS;
				if (!offlineSetup.isFinishing())
				{
					NoNetworkViews offlineBinding = offlineSetup.binding;
					if (offlineBinding != null)
					{
						((LinearProgressIndicator) ((ActionHolder) offlineBinding.progressBar).second).hide();
						((MaterialTextView) offlineSetup.binding.statusText).setText("No internet connection");
						((MaterialTextView) offlineSetup.binding.statusText).setVisibility(View.VISIBLE);
						// Blocks adding people while offline.
						offlineSetup.binding.addPersonLayout.setEnabled(false);
					}
				}

				return;
			case 4:
				this.setup.testAlertCount = 0;
				return;
			// Update path: gathers each recipient's address and sends them all in one request.
			default:
				EmailRecipientsSetup setup = this.setup;
				int updateFlags = EmailRecipientsSetup.DEFAULT_FLAGS;
				setup.getClass();
				ArrayList tempList = new ArrayList();
				Iterator iterator = ((ArrayList) setup.recipients).iterator();

				while (iterator.hasNext())
				{
					Recipient recipient = (Recipient) iterator.next();
					tempList.add(recipient.address);
				}

				ActionHolder updateHolder = setup.pendingRequest;
				String targetCameraId = setup.isRemoteCamera ? setup.getIntent().getStringExtra("cameraId") : AppUtils2.getDeviceId(setup.getApplicationContext());
				// Joins the addresses with commas, so the recipients "A" and "B" become "A,B".
				String joinedRecipients = TextUtils.join(",", tempList);
				// Callback id 2 receives the update result.
				NetworkHolder updateCallback = new NetworkHolder(setup, 2);
				updateHolder.getClass();
				String updateEndpoint = ConfigReader.get("WEB_API_ENDPOINT");
				if (updateEndpoint == null)
				{
					updateCallback.onError("endpoint_null");
				}
				else
				{
					HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
					urlBuilder.scheme("https");
					urlBuilder.host(updateEndpoint);
					FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
					Objects.requireNonNull(user);
					urlBuilder.addQueryParameter("uid", user.getUid());
					urlBuilder.addQueryParameter("type", "update_email_recipients");
					urlBuilder.addQueryParameter("camera_id", targetCameraId);
					// The whole list travels as a single query parameter, which HttpUrl
					// percent-encodes.
					urlBuilder.addQueryParameter("email_recipients", joinedRecipients);
					String[] segments = new String[]{"app", "api", "email", "email-recipients"};
					int index = 0;
					do
					{
						if (index >= 4)
						{
							Request.Builder requestBuilder = new Request.Builder();
							requestBuilder.addHeader("Connection", "close");
							requestBuilder.tag((String) updateHolder.second);
							requestBuilder.url(urlBuilder.build());
							Request request = requestBuilder.build();
							try
							{
								OkHttpClient client = (OkHttpClient) updateHolder.first;
								client.getClass();
								RealCall call = new RealCall(client, request, false);
								Response response = FirebasePerfOkHttpClient.execute(call);

								try
								{
									ResponseBody body = response.body();
									if (body != null)
									{
										String result = body.string();
										// Only a body equal to "success" (any case) counts as
										// success; any other text is passed to onError as the
										// message.
										if (result.equalsIgnoreCase("success"))
										{
											updateCallback.onSuccess(result);
										}
										else
										{
											updateCallback.onError(result);
										}

										body.close();
									}
									else
									{
										updateCallback.onError("error");
									}
								}
								catch (Throwable readError)
								{
									if (response != null)
									{
										try
										{
											response.close();
										}
										catch (Throwable closeError)
										{
											readError.addSuppressed(closeError);
										}
									}

									throw readError;
								}

								response.close();
								break;
							}
							catch (Exception caught)
							{
								Exception e = caught;
								e.printStackTrace();
								FirebaseCrashlytics.getInstance().recordException(e);
								updateCallback.onError(e.getMessage());
								break;
							}
						}

						String s = segments[index];
						urlBuilder.addPathSegment(s);
						++index;
					}
					while (true);
				}

		}
	}

	public EmailRecipientsWorker(EmailRecipientsSetup setup, int kind)
	{
		this.kind = kind;
		this.setup = setup;
	}
}
