/*
 * Download states with fixed integer codes 0 to 5. fromCode maps codes back to states, and the
 * predicates group them so callers can test a state.
 */
package com.gardatia.appmaster.common.download;

public enum DownloadStatus {

    WAITING(0),
    STARTED(1),
    LOADING(2),
    FAILURE(3),
    CANCELLED(4),
    SUCCESS(5);

    private int code = 0;

    private DownloadStatus(int i) {
        code = i;
    }
	
	/**
	 * Inverse of getCode. Any code outside 0 to 5, such as -1 or 6, gives FAILURE instead of
	 * throwing.
	 */
	public static DownloadStatus fromCode(int code) {

		switch (code) {
    		case 0:
    			return WAITING;
    		case 1:
    			return STARTED;
    		case 2:
    			return LOADING;
    		case 3:
    			return FAILURE;
    		case 4:
    			return CANCELLED;
    		case 5:
    			return SUCCESS;
    		default:
    			return FAILURE;
		}
	}

    public static boolean isSuccess(DownloadStatus status)
    {
        return status == SUCCESS;
    }

    public static boolean isCancelled(DownloadStatus status)
    {
        return status == CANCELLED;
    }

    public static boolean isFailure(DownloadStatus status)
    {
        return status == FAILURE;
    }

    public static boolean isLoading(DownloadStatus status)
    {
        return status == LOADING;
    }

    /**
     * WAITING, STARTED and LOADING count as active; FAILURE, CANCELLED and SUCCESS do not.
     */
    public static boolean isActive(DownloadStatus status) {
        return status == WAITING || status == STARTED || status == LOADING;
    }

    public int getCode()
    {
        return  code;
    }
	
}
