package com.dornetix.sdcj.bean;

/**
 * Envelope of every API answer: error_code, error_info (a message, also shown on success by some
 * callers) and the payload infos. See ApiUtils for the codes handled there (113 = login expired).
 */
public class ApiResult<T> {
    /**
     * error_code of a successful request.
     */
    public static final int CODE_SUCCESS = 0;

    private int error_code;
    private String error_info;
    private T infos;

    public int getError_code() {
        return error_code;
    }

    public String getError_info() {
        return error_info;
    }

    public T getInfos() {
        return infos;
    }

    public boolean isRequestSuccess() {
        return error_code == CODE_SUCCESS;
    }
}
