/*
 * Shows a user avatar in a circular image inflated from a layout. setBackgroundPath takes either
 * an absolute local file path or a comma-separated list of type@url entries. From the list it
 * picks one URL by size priority, flattens its path into a file name under the portrait directory
 * from FileManager, and shows that file if it exists. Otherwise it starts a FileDownloadTask with
 * this view as listener, and the finish callback goes through a static main-looper Handler, which
 * redraws from mPath. A pending task is dropped when a new path is set or the view is detached,
 * and the drawable head is shown whenever no image can be loaded.
 */
package com.zenbeza.healthy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbeza.account.controller.FileManager;
import com.zenbeza.account.controller.OBJTYPE;
import com.zenbeza.bitmap.BitmapCache;
import com.zenbeza.business.http.HostProperties;
import com.zenbeza.movnow.healthy.R;
import com.zenbeza.network.strategy.file.FileDownloadTask;
import com.zenbeza.network.strategy.file.IFileNetIOListener;
import com.zenbeza.string.StringUtils;
import com.zenbeza.tracer.Tracer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像控件.将头像地址描述符解析为网络头像地址,下载到本地后显示.
 * 描述符格式:
 * 类型@url,类型@url,类型@url ...
 */
public class Portrait extends LinearLayout implements IFileNetIOListener {
    private static final String TAG = "Portrait";
    /**
     * A descriptor equal to this string, after trimming, selects DEFAULT_PORTRAIT_URL instead of
     * being parsed.
     */
    private static final String DEF_PORTRAIT_TAG = "default.png";
    // item
    private static final String POR_TYPE_LSML = "lsmall_";
    private static final String POR_TYPE_SML = "small_";
    private static final String POR_TYPE_MID = "middle_";
    private static final String POR_TYPE_BIG = "big_";
    private static final String POR_TYPE_LBIG = "lbig_";
     
    private static final String DEFAULT_PORTRAIT_URL =HostProperties.getHost("Portrait");
    private Integer DEF_PORTRAIT = R.drawable.head;
    /**
     * Local file the shown image comes from; doOnDownLoadDone redraws from it, so it is set before
     * a download starts.
     */
    private String mPath = "";
    private Boolean isGray = false;
    public CircleImageView ivPortait ;      //添加圆角头像控件
    private Context mContext;

    /**
     * 将网络地址转换为本地地址.
     */
    private static String convertUrlToPath(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return (path != null && path.length() > 0) ? path.replace('/', '-') : "";
    }

    /**
     * Current download, replaced by each new request that misses the local file.
     */
    private FileDownloadTask mTask;

    public Portrait(Context context) {
        this(context, null);
    }

    public Portrait(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Portrait(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated layout as a child of this view.
        View view = mInflater.inflate(R.layout.account_portrait,this);//填充视图
        mContext = context;

        ivPortait = (CircleImageView) view.findViewById(R.id.iv_account_portrait);


    }

    /**
     * 解析头像地址描述字符串.
     */
    private Map<String, String> parsePortraitDesc(String desc) {
        HashMap<String, String> candidateMap = new HashMap<String, String>();
        // Entries without exactly one '@' are skipped, and a repeated type keeps its last URL:
        // "big_@u1, small_@u2" gives big_ mapped to u1 and small_ mapped to u2.
        String[] cands = desc.split(",");
        for (String s : cands) {
            String[] parsed = s.split("@");
            if (parsed.length == 2) {
                candidateMap.put(parsed[0].trim(), parsed[1].trim());
            }
        }
        return candidateMap;
    }

    /**
     * 高清头像优先.
     */
    private String getOptimalPortrait(String desc) {
        Tracer.d(TAG, "getOptimalPortrait:" + desc);
        String resultUrl = "";
        if (desc != null && desc.trim().length() > 0) {

            String s = desc.trim();
            if (s.contentEquals(DEF_PORTRAIT_TAG)) {
                resultUrl = DEFAULT_PORTRAIT_URL;
            } else {
                Map<String, String> candMap = parsePortraitDesc(s);

                // Priority is big_, middle_, lbig_, small_, then lsmall_; with none of these the
                // result stays empty, which leads the caller to show the default image.
                if (candMap.containsKey(Portrait.POR_TYPE_BIG)) {
                    resultUrl = candMap.get(Portrait.POR_TYPE_BIG);
                } else if (candMap.containsKey(Portrait.POR_TYPE_MID)) {
                    resultUrl = candMap.get(Portrait.POR_TYPE_MID);
                } else if (candMap.containsKey(Portrait.POR_TYPE_LBIG)) {
                    resultUrl = candMap.get(Portrait.POR_TYPE_LBIG);
                } else if (candMap.containsKey(Portrait.POR_TYPE_SML)) {
                    resultUrl = candMap.get(Portrait.POR_TYPE_SML);
                } else if (candMap.containsKey((Portrait.POR_TYPE_LSML))) {
                    resultUrl = candMap.get(Portrait.POR_TYPE_LSML);
                }

            }
        }

        Tracer.d(TAG, "getOptimalPortrait: resulte ---- " + resultUrl);
        return resultUrl;
    }

    /**
     * 设置背景
     */
    public void setBackground(Bitmap drawable) {
        this.ivPortait.setImageBitmap(drawable);
    }

    // 由服务器返回头像信息头像
    /**
     * 设置背景地址
     */
    public void setBackgroundPath(String desc) {
        Tracer.d(TAG, "setBackgroundPath-------------" + desc);

        // An empty descriptor is only logged here; it later yields an empty URL and the default
        // image.
        if (desc == null || desc.trim().length() == 0) {
            Tracer.d(TAG, "setBackgroundPath portrait path is empty");
        }

        //若已存在下载任务，则取消掉
        if (mTask != null) {
            // Removing the listener before canceling keeps the old task from reporting back to
            // this view.
            mTask.removeFileIOListener(this);
            mTask.cancel(false);
        }

        if (desc == null) {
            desc = "";
        }

        //增加支持本地文件路径.
        if (desc.startsWith("/")) {
            Bitmap b = BitmapFactory.decodeFile(desc);
            if (b != null ) {
                ivPortait.setImageBitmap(b);
                mPath = desc;
                return;
            }
        }
        //---------获得最优的头像地址
        if (desc.startsWith("/")) { //本地的头像地址
            drawLocalFile(desc);
            mPath = desc;
        } else {
            String realUrl = getOptimalPortrait(desc);//最优地址择优查找
            //------不为空时走网络下载
            if (realUrl != null && realUrl.length() > 0) {
                String fileName = convertUrlToPath(realUrl);

                // mPath is set before the cache check so a download started below writes to the
                // same path the finish handler reads.
                mPath = FileManager.getPortrait(OBJTYPE.USER, fileName);//拼接本地的地址
                // On a miss drawLocalFile already shows the default image, which stays until the
                // download finishes.
                if (drawLocalFile(mPath)) { //判断头像文件是否存在Sdcard上
                    return;
                }
                //--------------否则走下载处理
                mTask = new FileDownloadTask();//文件下载任务
                mTask.addFileIOListener(this);
                // Arguments are the remote URL and the local destination, in that order.
                mTask.execute(new String[] {
                        realUrl, mPath
                });//执行文件的下载

            } else {
                Tracer.d(TAG, "realUrl is empty");
                //---空时候直接显示默认的头像
                Bitmap defportrait = BitmapFactory.decodeResource(getContext().getResources(),
                        DEF_PORTRAIT);
                //显示图片的长度
                if(this.ivPortait.getMeasuredWidth()!=0&& this.ivPortait.getMeasuredHeight()!=0){
                    defportrait =	fixBitmap(defportrait, this.ivPortait.getMeasuredWidth(),ivPortait.getMeasuredHeight());
                }
                this.ivPortait.setImageBitmap(defportrait);
            }
            Tracer.d(TAG, "setBackgroundPath -------------- end");
        }
    }

    @Override
    public void onFileNetProgress(int progress) {
        Tracer.d(TAG, "onFileNetProgress:" + progress);
    }

    @Override
    public void onFileNetTaskDone(String resultfile) {
        Tracer.d(TAG, "onFileNetTaskDone:" + resultfile);
        // The view travels in msg.obj so the static handler can find it, and the redraw runs on
        // the main thread whatever thread reports completion.
        mHandler.obtainMessage(Handle_Msg_DownLoadDone, this).sendToTarget();
    }
    private static final int Handle_Msg_DownLoadDone = 1;

    /**
     * Static and bound to the main looper, so one handler serves every Portrait instance.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        // 处理接收到的消息
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Handle_Msg_DownLoadDone:
                    if(msg.obj!=null){
                        Portrait port = (Portrait) msg.obj;
                        port.doOnDownLoadDone();

                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 头像下载完成回调.
     * 由于通过mHandler到达.
     */
    private void doOnDownLoadDone() {
        //--- 下载的任何进行本地文件显示
        drawLocalFile(mPath);//加载sdcard上的本地路径地址

    }

    @Override
    protected void onDetachedFromWindow() {
        Tracer.d(TAG, "onDetachedFromWindow");
        if (mTask != null) {
            // Detaching drops the listener so a finished download no longer posts a redraw for
            // this view.
            mTask.removeFileIOListener(this);
            mTask.cancel(false);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 根据最大的项进行微调显示，裁剪到不超过给定的宽高。
     */
    private Bitmap fixBitmap(Bitmap bitmap, int atemptWidth, int atemptHeight) {

        Tracer.d(TAG, "fixBitmap:" + bitmap + atemptWidth + atemptHeight);
        // Crops rather than scales, keeping the top-left corner: a 200×150 bitmap fitted to
        // 120×120 keeps its top-left 120×120, and a 100×100 one keeps its full size.
        int width = bitmap.getWidth() > atemptWidth ? atemptWidth
                : bitmap.getWidth();
        int height = bitmap.getHeight() > atemptHeight ? atemptHeight
                : bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }

    /**
     * 判断头像sd文件是否存在将其显示.
     * @return 文件存在时返回true
     */
    private boolean drawLocalFile(String path) {
        Tracer.d(TAG, "drawLocalFile:" + path);
        boolean rlt;
        // The measured size is divided by density to hand BitmapCache a size in dp, e.g. 144 px at
        // density 3 gives 48.
        float density = getResources().getDisplayMetrics().density;

        File f = new File(path);
        if (f.exists()) {
            Tracer.d(TAG, "file exist : " + path);
            Bitmap portrait = BitmapCache.getBitmap(path, (int)((this.ivPortait.getMeasuredWidth()/density)), (int)((this.ivPortait.getMeasuredHeight()/density)));
            if(portrait!=null){
                if(this.ivPortait.getMeasuredWidth()!=0&& this.ivPortait.getMeasuredHeight()!=0){
                    Tracer.d(TAG, "portrait width : "+this.ivPortait.getMeasuredWidth()+" height : " + this.ivPortait.getMeasuredHeight());
                    portrait =	fixBitmap(portrait, this.ivPortait.getMeasuredWidth(),ivPortait.getMeasuredHeight());
                }

            } else {
              // If the cache returns null, the default drawable is shown uncropped, yet the method
              // still returns true because the file exists.
              portrait = BitmapFactory.decodeResource(getContext().getResources(),
                      		DEF_PORTRAIT);
            }
            this.ivPortait.setImageBitmap(portrait);//文件存在显示sdcard上的头像
            rlt = true;
        } else {
            Tracer.d(TAG, "file NOT exist : " + path);
            Bitmap defportrait = BitmapFactory.decodeResource(getContext().getResources(),
                    DEF_PORTRAIT);
            if(this.ivPortait.getMeasuredWidth()!=0&& this.ivPortait.getMeasuredHeight()!=0){
                defportrait =	fixBitmap(defportrait, this.ivPortait.getMeasuredWidth(),ivPortait.getMeasuredHeight());
            }
            this.ivPortait.setImageBitmap(defportrait);
            rlt = false;
        }
        return rlt;
    }

    /**
     * 将下载的文件移动为URL匹配的文件名。
     * @param downloadedPath 下载的文件
     * @param url 服务器端的url
     * @return 移动后的文件路径，参数为空或移动失败时返回null
     */
    public static String moveFileToMatchUrl(String url, String downloadedPath) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(downloadedPath)) {
            Tracer.e(TAG, "url or file path is empty");
            return null;
        }
        // Uses the same URL-to-file mapping as setBackgroundPath, so a later call with this URL
        // finds the moved file and skips the download.
        String localPath = Portrait.convertUrlToPath(url);//本地的头像地址
        String dstpath = FileManager.getPortrait(OBJTYPE.USER, localPath);
        File file = new File(downloadedPath);

        File dst = new File(dstpath);
        // null is returned when the rename fails, e.g. a missing file, so no path to a missing file
        // is handed back.
        return file.renameTo(dst) ? dstpath : null;//更改文件的名称
    }

}
