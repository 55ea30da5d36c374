/*
 * Shows one notice as a pager page: topic, linkified body, author, date, importance star, like
 * toggle with its count, and any attachment. The notice comes either from NoticesDetails.list at
 * an index saved in the arguments, or from the constructor. An image attachment is loaded into the
 * view by ImageLoader. Any other attachment type shows a button that hands the download to the
 * NoticesDetails host. Building the view also marks the notice read and saves a seen record
 * locally. While attached, a broadcast receiver re-checks the download table whenever any download
 * completes, so the button can switch to "Open Attachment".
 */
package menu.notice;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import bean.DownloadBean;
import bean.NoticeBean1;

import bussinesslogic.ModuleNotice;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvanex.ImageDetail;
import com.torvanex.R;

import common.Common;
import common.DateAndOther;

import databases.ItemDAONotice;

import databases1.ItemDAODownload;
import databases1.ItemDAOUserDetails;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import netrequest.ConnectionDetector;

public class NoticeFragment extends Fragment {

	TextView txtTopic;
	TextView txtdetail;
	TextView txtcate;
	TextView txtpdate, txtimp,textBy,txtLikes;
	ImageView im,imglikeSign;
	ImageView imattachment;
	Button btndownload;
	Typeface tf;
	/**
	 * -1 means no index was given, so the bean passed to the constructor is used instead.
	 */
	int index = -1;
	private AnimateFirstDisplayListener animateFirstListener;
	DisplayImageOptions doption = null;
	NoticeBean1 noticeBean1;
	ModuleNotice moduleNotice;
	BroadcastReceiver receiver;
	
	/**
	 * The index goes into the arguments as well as the field, so it must be set before the
	 * fragment is added; setArguments is refused once the fragment's state is saved.
	 */
	public void setIndex(int index) {
		this.index = index;
		Bundle args = new Bundle();
		args.putInt("index", index);
		setArguments(args);
	}

	public NoticeFragment() {
	}

	/**
	 * When the system recreates a fragment it uses the no-argument constructor, so a bean passed
	 * here does not survive recreation; only the index path does.
	 */
	public NoticeFragment(NoticeBean1 noticeBean1) {
		this.noticeBean1 = noticeBean1;
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.noticedetailfragment1, container,
				false);

		// The index is read only when the view is built, so setIndex must come first. It is kept
		// in the arguments, so a page the system recreates finds its notice again.
		if (getArguments() != null) {
			index = getArguments().getInt("index");
		}
		if (index != -1) {
			// After the process is restored the static list is empty again and the pager has no
			// pages, so this page stays blank.
			if (index >= NoticesDetails.list.size()) {
				return v;
			}
			noticeBean1 = NoticesDetails.list.get(index);
		}

		txtTopic = (TextView) v.findViewById(R.id.txtTopic);
		txtdetail = (TextView) v.findViewById(R.id.txtdetail);
		txtcate = (TextView) v.findViewById(R.id.txtcategory);
		txtpdate = (TextView) v.findViewById(R.id.txtpdate);
		txtimp = (TextView) v.findViewById(R.id.txtimportance);

		TextView textView1 = (TextView) v.findViewById(R.id.textView1);
		TextView textView2 = (TextView) v.findViewById(R.id.textView2);
		textBy=(TextView) v.findViewById(R.id.textBy);
		txtLikes   =(TextView) v.findViewById(R.id.txtLikes);
		// Each label's layout text is translated and suffixed with "  : ".
		textView1.setText(Common.getLangString(textView1.getText().toString()) + "  : ");
		textView2.setText(Common.getLangString(textView2.getText().toString()) + "  : ");

        moduleNotice =new ModuleNotice(getActivity());

		im = (ImageView) v.findViewById(R.id.imageView1);
		imglikeSign =(ImageView) v.findViewById(R.id.likeSign);
		imattachment =(ImageView) v.findViewById(R.id.im);
		btndownload =(Button) v.findViewById(R.id.btndownload);

        imglikeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setLike();
            }
        });

		btndownload.setText(Common.getLangString(btndownload.getText().toString()));
		// The button stays hidden unless the attachment turns out not to be an image.
		btndownload.setVisibility(View.GONE);
		Common.setURL(getActivity());

		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"NotoSans-Regular.ttf");
		txtTopic.setTypeface(tf);
		txtdetail.setTypeface(tf);
		txtcate.setTypeface(tf);
		txtpdate.setTypeface(tf);
		txtimp.setTypeface(tf);

		// From here on noticeBean1 must be non-null; with no index and no constructor bean these
		// reads throw.
		txtTopic.setText(noticeBean1.Topic);
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Light.ttf");
		txtdetail.setTypeface(typeface);
        txtdetail.setTextColor(Color.BLACK);

        // The literal string "null" is treated the same as a missing author, leaving the layout's
        // text.
        if(noticeBean1.EnteredBy!=null && !noticeBean1.EnteredBy.equals("null")) {
            textBy.setText(noticeBean1.EnteredBy);
        }

		// Notice must not be null; only the text "null" is replaced by "-".
		if (!noticeBean1.Notice.equals("null")) {
			txtdetail.setText(noticeBean1.Notice);
		} else {
			txtdetail.setText("-");
		}
		
		
		// Runs after setText because Linkify scans the text the view currently holds.
		Linkify.addLinks(txtdetail, Linkify.ALL);

		Date date = new Date(Long.parseLong(noticeBean1.PublishingDate));
		DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		String[] time1 = format.format(date).split("-");
		txtpdate.setText(DateAndOther.getMonth(Integer.parseInt(time1[1]))
				+ " " + time1[0]);

		// Any importance other than High, Medium or Low keeps the layout's default star image.
		if (noticeBean1.Importance.equals("High")) {
			im.setImageResource(R.drawable.starh);
		} else if (noticeBean1.Importance.equals("Medium")) {
			im.setImageResource(R.drawable.starm);
		} else if (noticeBean1.Importance.equals("Low")) {
			im.setImageResource(R.drawable.starl);
		}
		// Failed or empty URIs show the failure icon, a stub shows while loading, results are
		// cached in memory and on disk, and corners are rounded with radius 5.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_downloadfailed)
				.showImageOnFail(R.drawable.ic_downloadfailed) 
				.showStubImage(R.drawable.loading).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();
		animateFirstListener = new AnimateFirstDisplayListener();
        setLIkeDrawable();

		imattachment.setVisibility(View.GONE);

		// Values of five characters or fewer count as no attachment.
		if (noticeBean1.Attachment != null && noticeBean1.Attachment.length() > 5) {

			try {
				// "~" is replaced with Common.url1 to form the full URL. The type is the text
				// after the last dot in the last path segment: "…/files/report.PDF" gives "PDF",
				// so the button is shown, while "a.b.jpg" gives "jpg" and the image is loaded. A
				// name with no dot yields the whole name as its type.
				String s = noticeBean1.Attachment.replace("~", Common.url1);
				String[] fileName=s.split("/");
				String[] image=fileName[fileName.length-1].split("\\.");
				String type=image[image.length-1];
				
				if (type.equalsIgnoreCase("BMP") ||
						type.equalsIgnoreCase("GIF") ||
						type.equalsIgnoreCase("JPG") ||
						type.equalsIgnoreCase("PNG") ||
						type.equalsIgnoreCase("jpeg") ||
						type.equalsIgnoreCase("WEBP")
						) {
					if (noticeBean1.Attachment != null && noticeBean1.Attachment.length() > 5) {
						
						ImageLoader.getInstance().displayImage(
								s,
								imattachment, doption, animateFirstListener);

						imattachment.setVisibility(View.VISIBLE);
					} else {
						imattachment.setVisibility(View.GONE);

					}
				}else {
					btndownload.setVisibility(View.VISIBLE);
					btndownload.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if (new ConnectionDetector(getActivity())
									.isConnectingToInternet()) {
								try {
									// Without write permission nothing is downloaded on this tap;
									// Common.checkPermission is called and the user must tap
									// again.
									if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
									// The host must be NoticesDetails; any other host throws a
									// ClassCastException, which the catch prints.
									NoticesDetails activity = (NoticesDetails) getActivity();
									// Spaces become %20, and the encoded form is written back into
									// the bean, so checkAttachment looks up the same encoded form.
									noticeBean1.Attachment = noticeBean1.Attachment.replace(" ", "%20");
									activity.downLoadDoc1(noticeBean1.Attachment.replace("~", Common.url1), noticeBean1.Topic,"Galaxy-"+noticeBean1.Topic);
									} else {
										Common.checkPermission(getActivity());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							} else {
								Toast.makeText(getActivity(),
										Common.getLangString("Please check internet connection"),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				
				
			} catch (Exception e) {
            }
			
			

		}

		// An id that is not numeric makes parseLong throw, and the catch ignores it.
		if (noticeBean1.DisplayToStudentIds != null) {
			try {
				long id = Long.parseLong(noticeBean1.DisplayToStudentIds);
				Common.getStudentNameFromMainId(getActivity(), id);
			
			} catch (Exception e) {

			}
		}

	// Relabels the download button if the download table already records a successful download for
	// this attachment.
	checkAttachment();

	ItemDAONotice noticeDataBaseAdapter=new ItemDAONotice(getActivity());
	noticeDataBaseAdapter.updateNoticeStatus(noticeBean1.NoticeId, "Yes");

	ItemDAOUserDetails userDetails=new ItemDAOUserDetails(getActivity());

	// A negative row id is treated as a failed save and is only logged; the view is still
	// returned.
	long rowid=	userDetails.saveSeenStatusLocally(-1,System.currentTimeMillis(), Common.getUserId(getActivity()),
				"Notice",noticeBean1.NoticeId,true,false,
				0, Common.getStudenMainId(getActivity()),Common.getEmpId(getActivity()));

		if(rowid<0) {
			Log.e("DB","Data could not saved : ");
			Log.e("DB","Data could not saved : ");
		}
		return v;
	}

	/**
	 * Toggles the like locally before sending: with Rate 1 and RateCount 4 the result is Rate 0
	 * and RateCount 3, otherwise Rate 1 and a count one higher. The icon updates first. Offline,
	 * the local toggle stays but nothing is sent.
	 */
	private void setLike() {

		if(noticeBean1.Rate >0) {
			noticeBean1.Rate = 0;
			noticeBean1.RateCount--;

		} else {
			noticeBean1.Rate=1;
			noticeBean1.RateCount++;

		}
		setLIkeDrawable();
		if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {

			try {
				moduleNotice.sendNoticeLikeResult(noticeBean1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(getActivity(), Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
		}
	}

    /**
     * The icon follows Rate (>0 means liked), and the count text comes from
     * Common.getAbsoluteLikes.
     */
    private void setLIkeDrawable() {
        if(noticeBean1.Rate >0) {
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
        } else {
			imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
        }
		txtLikes.setText(Common.getAbsoluteLikes(noticeBean1.RateCount));
    }

	/**
	 * Returns true only when the download table has a record for the %20-encoded attachment URL
	 * whose status is "success". Any exception, such as a null attachment, gives false. The
	 * receiver calls this for every completed download, not only this notice's.
	 */
	public boolean checkAttachment() {
		try {
			ItemDAODownload itemDAODownload =new ItemDAODownload(getActivity());
			noticeBean1.Attachment=noticeBean1.Attachment.replace(" ",
					"%20");
			DownloadBean downloadBean=itemDAODownload.getRecordForUrl(noticeBean1.Attachment);
			if (downloadBean!=null && downloadBean.getStatus().equals("success")) {
				btndownload.setText(Common.getLangString("Open Attachment") );
				return true;
			}else {
				return false;

			}
		}
		catch (Exception e){
			return false;
		}
	}
	
	public void onComplete(String message,int id,int status) {
		
		if (id==10  && 
				message.equals("Success")) {
			
			for (int i = 0; i < NoticesDetails.list.size(); i++) {
				int noticeid=NoticesDetails.list.get(i).NoticeId;		
				if (noticeid==noticeBean1.NoticeId) {
					break;
				}
			}
		}
	}

	/**
	 * The view must hold a BitmapDrawable; any other drawable throws a ClassCastException.
	 */
	Bitmap getBitmapFromDrawable(ImageView imageView) {

		BitmapDrawable draw = (BitmapDrawable) imageView.getDrawable();
		Bitmap bitmap = draw.getBitmap();
		return bitmap;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// A new receiver is made on each attach and registered with the host activity; onDetach
		// undoes the registration.
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();

				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					checkAttachment();
				}

			}
		};

		getActivity().registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

	@Override
	public void onDetach() {
		super.onDetach();

			// Exceptions from unregistering, such as when the receiver is not registered, are
			// printed rather than thrown.
			try {
				if (receiver != null)
					getActivity().unregisterReceiver(receiver);
			} catch (Exception e) {

				e.printStackTrace();
			}
		
		
	}

	/**
	 * Fades each image URI in only on its first display, hides the view when loading fails, and
	 * makes a loaded image open in ImageDetail through its static bitmap field.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
			view.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				final Bitmap loadedImage) {
			try {
				ImageView imageView = ((ImageView) view);
				if (loadedImage != null) {

					
					// The list is synchronized because the image loader may call back from other
					// threads; a URI seen before shows a toast instead of the 50 ms fade.
					if (!displayedImages.contains(imageUri)) {
						FadeInBitmapDisplayer.animate(imageView, 50);
						displayedImages.add(imageUri);
					}else {
						Toast.makeText(getActivity(), "Complete :empty", Toast.LENGTH_LONG)
						.show();
					}
					
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent i=new Intent(getActivity(),ImageDetail.class);
							ImageDetail.bitmap=loadedImage;
							startActivity(i);
						}
					} );
						
					
				}
			} catch (Exception e) {
			}
		}


		
	}

}
