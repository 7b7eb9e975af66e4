/*
 * Static helpers for subscription billing. They open the Play subscriptions page, build the
 * upgrade and manage dialogs, check stored purchase records against the signed-in Firebase user,
 * and write purchase rows to the database. consumePurchaseIfOwned, acknowledgePurchase,
 * fetchIdToken, verifyPurchaseAsync and submitJsonAsync each hand work to a callback or executor.
 * Each then blocks the calling thread on a one-count CountDownLatch until that callback counts it
 * down. handlePurchase holds the class monitor while it checks the stored record and then calls
 * consumePurchaseIfOwned, which queues its work through executeAsync. handlePurchase and
 * formatExpiryTime share the "DataStorage" preferences file.
 */
package app.core;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import androidx.appcompat.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.billing.database.BillingDatabase;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public abstract class BillingUtils{
	
	public static final ReentrantLock billingLock=new ReentrantLock();
	
	/**
	 * With a non-null sku the page is deep-linked to that sku and this app's package. If no app
	 * can handle the intent, the ActivityNotFoundException is printed, shown as a toast and
	 * reported to Crashlytics instead of propagating.
	 */
	public static void openSubscriptionsPage(Context context,String sku){
		try{
			Intent intent=new Intent(Intent.ACTION_VIEW);
			
			if(sku!=null){
				intent.setData(Uri.parse(String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",sku,context.getApplicationContext().getPackageName())));
			}else{
				intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
			}
			context.startActivity(intent);
		}catch(ActivityNotFoundException e){
			e.printStackTrace();
			Toast.makeText(context.getApplicationContext(),"Failed to open Google Play!",Toast.LENGTH_SHORT).show();
			FirebaseCrashlytics.getInstance().recordException(e);
		}
	}
	
	/**
	 * A null context yields null. Otherwise the dialog ignores back presses and outside touches,
	 * so the user closes it through its GOT IT button, which DialogDismissListener handles.
	 */
	public static AlertDialog buildUpgradeDialog(Context activity){
		if(activity==null){
			return null;
		}
		
		AlertDialogBuilder builder=new AlertDialogBuilder(activity);
		builder.setIcon(R.drawable.upgrade_icon);
		builder.setTitle("UPGRADED TO PREMIUM");
		builder.setMessage(Html.fromHtml("Thank you! You have been Upgraded to the Premium Version!🙏"));
		builder.setPositiveButton("GOT IT",new DialogDismissListener(21));
		builder.setCancelable(false);
		
		AlertDialog dialog=builder.create();
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	/**
	 * A null context yields null, as in buildUpgradeDialog. The dialog is non-cancelable and its
	 * only button goes to DialogActionListener with code 2.
	 */
	public static AlertDialog buildManageDialog(Context context,String message){
		if(context==null){
			return null;
		}
		
		AlertDialogBuilder builder=new AlertDialogBuilder(context);
		builder.setIcon(android.R.drawable.stat_sys_warning);
		builder.setTitle("SUBSCRIPTION");
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("MANAGE SUBSCRIPTIONS",new DialogActionListener(context,2));
		
		return builder.create();
	}
	
	/**
	 * Returns true only when validity is "valid" in any case and the last check is under a day
	 * old. For example, a check at 1,000,000 ms stays active until the clock reaches 87,400,000.
	 * Non-numeric timestamp text throws NumberFormatException.
	 */
	public static boolean isSubscriptionActive(String validity,String lastVerifiedTimeMillis){
		//Local Device Verification.
		
		return (validity.equalsIgnoreCase("valid") && Long.parseLong(lastVerifiedTimeMillis) + (24*60*60000) /* 1 Day in Milliseconds */ > System.currentTimeMillis());
	}
	
	public static void handlePurchase(Purchase purchase,BillingConnection bc,Context context,ExecutorService service){
		// The class monitor serializes concurrent calls, and it stays held while
		// consumePurchaseIfOwned blocks, so a second purchase waits for the first to finish.
		synchronized(BillingUtils.class){
			// Purchases for which this method does not return 1 are ignored.
			if(purchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234()==1){
				PurchaseRecord record=BillingDatabase.getInstance(context).subscriptionDao().findByPurchaseToken(purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE());
				
				if(record!=null){
					// If a stored record for this token belongs to another Firebase uid,
					// billing_status becomes SUBSCRIPTION_TRANSFER_NEEDED and nothing is consumed.
					// No record, or a matching uid, falls through. requireNonNull throws when
					// nobody is signed in.
					if(!record.uid.equalsIgnoreCase(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())){
						if(!record.uid.equalsIgnoreCase(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())){
							Application.instance.getSharedPreferences("DataStorage",Context.MODE_PRIVATE).edit().putString("billing_status","SUBSCRIPTION_TRANSFER_NEEDED").apply();
						}
						return;
					}
				}
				
				consumePurchaseIfOwned(purchase,bc,service);
			}
		}
	}
	
	public static void consumePurchaseIfOwned(Purchase purchase,BillingConnection bc,ExecutorService service){
		// Consumption needs both the package name com.velvetro.eye and a method result of 1. The
		// caller then blocks until MultiTaskCallback releases the latch.
		boolean shouldConsume="com.velvetro.eye".equalsIgnoreCase(Application.instance.getPackageName())&&purchase.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234()==1;
		
		if(shouldConsume){
			CountDownLatch countDownLatch=new CountDownLatch(1);
			// executeAsync queues a BillingTask carrying the purchase's token, and
			// MultiTaskCallback receives the result and the latch.
			executeAsync(purchase.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE(),new MultiTaskCallback(purchase,service,bc,countDownLatch,3),service);
			try{
				// The count check skips the wait if the callback already ran. An interrupt ends
				// the wait early and is only printed.
				if(countDownLatch.getCount()!=0){
					countDownLatch.await();
				}
			}catch(InterruptedException ie){
				ie.printStackTrace();
			}
		}
	}
	
	/**
	 * A null token throws. A null or not-ready connection returns before any latch is made.
	 * Otherwise the chain below reports a disconnected client, an empty token or unsupported
	 * acknowledgement straight to the listener. In all other cases it schedules a QueryTask with a
	 * 30-second timeout, whose timeout path goes through ErrorCallback. A null from
	 * executeWithTimeout reports the connection's error response.
	 */
	public static void acknowledgePurchase(BillingConnection bc,String purchaseToken){
		if(purchaseToken==null){
			throw new IllegalArgumentException("Purchase token must be set");
		}else{
			AcknowledgeParams acknowledgeParams=new AcknowledgeParams();
			acknowledgeParams.purchaseToken=purchaseToken;
			
			if(bc==null||!bc.isReady()){
				return;
			}
			
			CountDownLatch countDownLatch=new CountDownLatch(1);
			// CallbackDispatcher with code 8 is the listener on every branch, and the wait below
			// depends on it counting the latch down.
			CallbackDispatcher listener=new CallbackDispatcher(8,purchaseToken,countDownLatch);
			if(!bc.isReady()){listener.onAcknowledged(BillingResult.SERVICE_DISCONNECTED);}else if(TextUtils.isEmpty(acknowledgeParams.purchaseToken)){zzb.zzo("BillingClient","Please provide a valid purchase token.");listener.onAcknowledged(BillingResult.DEVELOPER_ERROR);}else if(!bc.acknowledgeSupported){listener.onAcknowledged(BillingResult.FEATURE_NOT_SUPPORTED);}else if(bc.executeWithTimeout(new QueryTask(bc,acknowledgeParams,listener,3),30000L,new ErrorCallback(listener,24),bc.getWorkerHandler())==null){listener.onAcknowledged(bc.getErrorResponse());}
			
			try{
				if(countDownLatch.getCount()!=0){
					countDownLatch.await();
				}
			}catch(InterruptedException ie){
				ie.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(ie);
			}
		}
	}
	
	public static boolean hasValidLocalSubscription(){
		// The method refuses the main thread because it reads every subscription row directly from
		// the database.
		if(Looper.myLooper()==Looper.getMainLooper()){
			throw new RuntimeException("THIS METHOD IS NOT ALLOWED TO BE CALLED ON THE MAIN THREAD!");
		}
		//Only "legend" marks a matching valid subscription.
		String result="73485738457345";
		for(PurchaseRecord pr:BillingDatabase.getInstance(Application.instance).subscriptionDao().getAllSubscriptions()){
			// Records on account hold are skipped, and so are inactive records.
			if(pr.accountHold){
				continue;
			}
			
			if(pr.active){
				// The stored email may match either the Base64 form from getEncodedEmail or the
				// lowercased plain address. With no signed-in user both arguments are null and
				// equalsIgnoreCase returns false, so every record is skipped here, before the uid
				// check can throw.
				if(!pr.email.equalsIgnoreCase(getEncodedEmail())&&!pr.email.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser()==null?null:Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser().getEmail()).toLowerCase(Locale.ENGLISH))){
					continue;
				}
				
				// This is the same one-day window as isSubscriptionActive, so a record checked
				// exactly 86,400,000 ms ago already fails.
				if(pr.lastVerifiedMs+(24*60*60000) /* 1 Day in Milliseconds */<=System.currentTimeMillis()){
					continue;
				}
				
				if(!pr.uid.equalsIgnoreCase(Objects.requireNonNull(FirebaseAuth.getInstance().getCurrentUser()).getUid())){
					continue;
				}
				
				if(!pr.valid.equalsIgnoreCase("valid")){
					continue;
				}
				
				// The first record that passes every filter sets this marker, and the comparison
				// at the return turns it into true.
				result="legend";
				break;
			}
		}
		
		return "legend".equals(result);
	}
	
	/**
	 * Binds 1 and the receipt, or SQL NULL for a null receipt, to the DAO's shared statement and
	 * runs it in a transaction. endTransaction and release sit in finally, so the transaction
	 * closes and the shared statement can be reused even when the update throws.
	 */
	public static void insertPurchaseRecord(String verifiedReceipt){
		SubscriptionDao sd=BillingDatabase.getInstance(Application.instance).subscriptionDao();
		((AppDatabase) sd.database).assertNotSuspendingTransaction();
		SupportSQLiteStatement sw=((SharedSQLiteStatement) sd.entityHelper).acquire();
		
		sw.bindLong(1,1);
		if(verifiedReceipt==null){
			sw.bindNull(2);
		}else{
			sw.bindString(2,verifiedReceipt);
		}
		
		((AppDatabase) sd.database).beginTransaction();
		
		try{
			sw.executeUpdateDelete();
			((AppDatabase) sd.database).setTransactionSuccessful();
		}finally{
			((AppDatabase) sd.database).endTransaction();
			((SharedSQLiteStatement) sd.entityHelper).release(sw);
		}
	}
	
	/**
	 * Returns null with no signed-in user. Otherwise it forces a token refresh and blocks until
	 * CallbackDispatcher with code 6 stores the result in ar and counts down. If nothing is
	 * stored, or the wait is interrupted, null is returned.
	 */
	public static String fetchIdToken(){
		AtomicReference<String> ar=new AtomicReference<>(null);
		
		if(FirebaseAuth.getInstance().getCurrentUser()==null){return null;}
		
		CountDownLatch countDownLatch=new CountDownLatch(1);
		FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).addOnCompleteListener(new CallbackDispatcher(6,ar,countDownLatch));
		try{
			if(countDownLatch.getCount()>0){
				countDownLatch.await();
			}
		}catch(InterruptedException ie){
			ie.printStackTrace();
		}
		
		return ar.get();
	}
	
	public static String getEncodedEmail(){
		if(FirebaseAuth.getInstance().getCurrentUser()==null){
			return null;
		}
		String email=FirebaseAuth.getInstance().getCurrentUser().getEmail();
		Objects.requireNonNull(email);
		return Base64.encodeToString(email.toLowerCase(Locale.ENGLISH).getBytes(Charset.forName("UTF-8")),0);
	}
	
	public static String formatExpiryTime(Context context){
		SharedPreferences sp=context.getSharedPreferences("DataStorage",Context.MODE_PRIVATE);
		// A missing key, empty text or 0 gives an empty string. Non-numeric text throws
		// NumberFormatException.
		String expiryTime=sp.getString("billing_expiry_time","");
		long resumeTime=expiryTime.length()>0?Long.parseLong(expiryTime):0;
		return resumeTime>0?new SimpleDateFormat("yyyy/MM/dd HH:mm",Locale.US).format(new Date(resumeTime)):"";
	}
	
	public static void verifyPurchaseAsync(JSONObject json,String url,String email,Purchase purchase,ExecutorService singleThreadExecutor){
		// Runs a PurchaseTask with code 0 and waits for it to release the latch. A null, shut-down
		// or terminated executor returns at once without running anything. An interrupt is
		// reported to Crashlytics.
		if(singleThreadExecutor!=null&&(!singleThreadExecutor.isShutdown()&&!singleThreadExecutor.isTerminated())){
			CountDownLatch countDownLatch=new CountDownLatch(1);
			singleThreadExecutor.execute(new PurchaseTask(json,url,email,purchase,countDownLatch,0));
			
			try{
				if(countDownLatch.getCount()!=0){
					countDownLatch.await();
				}
			}catch(InterruptedException ie){
				ie.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(ie);
			}
		}
	}
	
	public static void submitJsonAsync(JSONObject json,ExecutorService singleThreadExecutor){
		// Same pattern as verifyPurchaseAsync, using BillingTask with code 3 and only the JSON.
		if(singleThreadExecutor!=null&&(!singleThreadExecutor.isShutdown()&&!singleThreadExecutor.isTerminated())){
			CountDownLatch countDownLatch=new CountDownLatch(1);
			singleThreadExecutor.execute(new BillingTask(3,json,countDownLatch));
			
			try{
				if(countDownLatch.getCount()!=0){
					countDownLatch.await();
				}
			}catch(InterruptedException ie){
				ie.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(ie);
			}
		}
	}
	
	/**
	 * Queues a BillingTask and returns without waiting, so the callback is the only way the result
	 * comes back. A shut-down executor queues nothing.
	 */
	public static void executeAsync(String token,OnStringResult callback,ExecutorService fs){
		if(!fs.isShutdown()&&!fs.isTerminated()){
			fs.execute(new BillingTask(token,callback));
		}
	}
}
