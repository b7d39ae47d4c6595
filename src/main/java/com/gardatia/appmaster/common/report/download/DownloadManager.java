/*
 * Tracks downloads as DownloadTask objects in a static map keyed by the file URL and acts as every
 * task's listener. startDownload validates the arguments and either builds and executes a new task
 * or only updates the buffer size of one already running for that URL. Each task reports back
 * through onProgress, onFailure and onFinished, which pass the event to the optional listener
 * field and then to the registered listeners, newest first, and drop the task once it ends. A
 * buffer size of 4097 selects progress and install notifications, and 4099 suppresses the failure
 * toast.
 */
package com.gardatia.appmaster.common.report.download;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.gardatia.appmaster.AppState;
import com.gardatia.appmaster.R;
import com.gardatia.appmaster.common.network.HttpUtil;
import com.gardatia.appmaster.util.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 下载的管理类
 */
public class DownloadManager implements DownloadListener {

    private static DownloadManager instance;

    private final Context context;

    /* saves all the registered listeners */
    private final List listeners;

    private DownloadListener listener;
    
    /**
     * Starts at 10 and is incremented for each new task, so the first task gets type 11; the type
     * doubles as its notification id.
     */
    public static int taskCounter=10;
    
    /**
     * Static, so shared by every caller: tasks maps file URL to task, and taskIds maps cache file
     * name to task type.
     */
    public static Map tasks=new HashMap();
    public static Map taskIds=new HashMap();

    /**
     * 获得单例
     * 
     * @return 该类的单例
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(AppState.getAppContext());
        }
        return instance;
    }

    /**
     * 构造函数
     * 
     * @param context
     *            应用的上下文
     */
    private DownloadManager(Context context) {
        this.context = context;
        listeners = new LinkedList();
    }

    /**
     * 下载目标文件。增加一个对临时文件的处理
     */
    private void renameTempFile(DownloadTask task) {
        // A null task, such as one already removed, is ignored.
        if (task != null) {
            File targetFile = task.getTargetFile();
            // The target file is renamed onto the cache file path, which is the file the install
            // notification later opens.
            boolean success = targetFile.renameTo(task.getCacheFile());
            if (success) {
                targetFile.delete();
            }
        }
    }

    @Override
    public void onProgress(String url, long downloadedBytes, long totalBytes) {
        // Progress for a URL not in tasks, for example after cancelDownload, is dropped.
        DownloadTask task = (DownloadTask) tasks.get(url);
        if (task != null) {
            int bufferSzie = task.getBufferSize();
            switch (bufferSzie) {
            case 4097:
                DownloadNotifier.showProgressNotification(task, this.context);
                break;

            default:
                break;
            }
            if (this.listener != null) {
                this.listener.onProgress(url, downloadedBytes, totalBytes);
            }
            int listenerCount = listeners == null ? 0 : listeners.size();
            if (listenerCount > 0) {
                // Registered listeners run from the last added to the first.
                for (int i = listenerCount - 1; i >= 0; i--) {
                    DownloadListener listener = (DownloadListener) listeners.get(i);
                    if (listener != null) {
                        listener.onProgress(url, downloadedBytes, totalBytes);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(final String url, Exception e, long downloadedBytes, long totalBytes) {
        // Listeners hear of the failure even when the URL is no longer tracked.
        if (this.listener != null) {
            this.listener.onFailure(url, e, downloadedBytes, totalBytes);
        }
        int listenerCount = listeners == null ? 0 : listeners.size();
        if (listenerCount > 0) {
            for (int i = listenerCount - 1; i >= 0; i--) {
                DownloadListener listener = (DownloadListener) listeners.get(i);
                if (listener != null) {
                    listener.onFailure(url, e, downloadedBytes, totalBytes);
                }
            }
        }
        // The task is read before cancelDownload because that call removes it from tasks.
        final DownloadTask task = (DownloadTask) tasks.get(url);
        if (task != null) {
            // Cancelling stops the task, deletes its target file and clears its progress
            // notification.
            cancelDownload(url);
            switch (task.getBufferSize()) {
                case 4099:
                    break;
                default:
                    Toast.makeText(context, R.string.down_fails, Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * 开始下载文件
     * 
     * @param fileUrl
     *            要下载的目标地址
     * @param cacheFilename
     *            下载文件缓存文件名
     * @param targetFilename
     *            下载文件默认文件名
     * @param md5
     *            下载文件默认MD5值
     * @param folder
     *            下载目标文件保存的路径
     * @param bufferSize
     *            下载用缓冲区大小
     * @param notificationId
     *            下载通知id
     * @param tag
     *            下载Tag
     * @param token
     *            下载凭据
     * @throws DownloadException
     *             下载异常
     */
    public synchronized void startDownload(String fileUrl, String signUrl, String cacheFilename,
            String folder, String targetFilename,String md5, int bufferSize, int notificationId, Object tag, String token)
            throws DownloadException {
        // 验证source和target
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(cacheFilename)
                || TextUtils.isEmpty(targetFilename)) {
            // Each throw carries the DownloadError whose message resource becomes errorResId.
            throw new DownloadException(DownloadError.DOWN_PARAM_NONE);
        } else if (!URLUtil.isNetworkUrl(fileUrl)) {
            throw new DownloadException(DownloadError.DOWN_URL_ILLEGAL);
        } else {
            // A second request for a URL already running starts nothing; only a changed buffer
            // size is applied, and the progress notification is cancelled first if the old size
            // was 4097.
            if(tasks.keySet().contains(fileUrl)){
                DownloadTask task = (DownloadTask)tasks.get(fileUrl);
                if ( task != null && bufferSize != task.getBufferSize()) {
                    if (task.getBufferSize() == 4097){
                        DownloadNotifier.cancelNotification(task, this.context);
                    }
                    task.setBufferSize(bufferSize);
                }
            }else{
            
                // 临时文件与目标文件
                File cacheFile = new File(new File(folder), cacheFilename + ".tmp");
                File targetFile = new File(new File(folder), targetFilename);
                // 初始化DownloadTask
                DownloadTask task = new DownloadTask(this.context, fileUrl, cacheFile, targetFile);
                task.setUrl(signUrl);
                task.setListener(this);
                task.setBufferSize(bufferSize);
                task.setNotificationId(notificationId);
                task.setToken(token);
                // The counter advances before the network and storage checks, so a rejected
                // request still uses up a type.
                taskCounter++;
                task.setTaskType(taskCounter);
                //验证文件
                if(!TextUtils.isEmpty(md5)){
                    task.setExpectedMd5(md5);
                }
                if (tag != null) {
                    task.setTag(tag);
                }
                // 检查网络
                boolean netAvailable = HttpUtil.isNetworkAvailable(this.context);
                // These checks throw before the task is recorded, so nothing is left in tasks.
                if (!netAvailable) {
                    throw new DownloadException(DownloadError.DOWN_NET_BAD);
                }
                // 检查外存是否存在
                if (!DeviceUtils.isExternalStorageMounted()) {
                    throw new DownloadException(DownloadError.DOWN_SD_NOT_EXIST);
                }
                switch (bufferSize) {
                    case 4097:
                        DownloadNotifier.showProgressNotification(task, this.context);
                        break;

                    default:
                        break;

                }
                // 开始下载
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                if(cacheFile.exists()){
                    cacheFile.delete();
                }
                // Old target and cache files were removed first, and the task is added to tasks
                // only after execute returns.
                task.execute();
    
                tasks.put(fileUrl, task);
                taskIds.put(cacheFilename, taskCounter);
    
            }
        }
    }

    @Override
    public void onFinished(String fileUrl, boolean success) {
        DownloadTask task = (DownloadTask) tasks.get(fileUrl);
        // The file is moved before any listener hears of the finish, whatever the success flag
        // says.
        this.renameTempFile(task);

        if (this.listener != null) {
            this.listener.onFinished(fileUrl, success);
        }

        int listenerCount = listeners == null ? 0 : listeners.size();
        if (listenerCount > 0) {
            for (int i = listenerCount - 1; i >= 0; i--) {
                DownloadListener listener = (DownloadListener) listeners.get(i);
                if (listener != null) {
                    listener.onFinished(fileUrl, success);
                }
            }
        }

        if (task != null) {
            // Removing the entry lets a later startDownload for the same URL build a new task.
            tasks.remove(fileUrl);
            File cacheFile = task.getCacheFile();
            int bufferSzie = task.getBufferSize();
            switch (bufferSzie) {
            case 4097:
                DownloadNotifier.cancelNotification(task, this.context);
                // The progress notification is replaced by an install notification under the same
                // task type.
                DownloadNotifier.showInstallNotification(this.context, cacheFile, task.getUrl(),task.getTaskType());
                break;

            default:
                break;
            }
        }
    }

    public boolean addListener(DownloadListener listener) {
        // Null and already registered listeners are refused with false.
        if (listener == null || listeners.contains(listener)) {
            return false;
        }
        listeners.add(listener);
        return true;

    }

    public boolean cancelDownload(String url) {
        DownloadTask task = (DownloadTask) tasks.get(url);
        if (task != null) {
            task.stopDownload();
            File targetFile =  task.getTargetFile();
            if (targetFile!=null) {
                targetFile.delete();
            }
            int bufferSzie = task.getBufferSize();
            switch (bufferSzie) {
                case 4097:
                    DownloadNotifier.cancelNotification(task, this.context);
                	break;
                default:
                    break;
            }
        }
        // Returns true only if the URL was being tracked.
        return tasks.remove(url) == null ? false : true;
    }

    public boolean removeListener(DownloadListener listener) {
        if (listener == null) {
            return false;
        }
        // Returns false for null or for a listener never registered.
        return listeners.remove(listener);
    }

}
