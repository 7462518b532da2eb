/*
 * Holds the four string parts of an encrypted payload: timestamp, random nonce, encrypted content
 * and signature. Each is set and read through plain accessors that do no checks, so null or empty
 * values pass through as given.
 */
package com.quavivex.http;

/**
 * 加密参数特征值
 */
public final class EncryptData {

    private String time;          // 时间戳
    private String nonce;         // 随机字符串
    private String encrypt;       // 加密的数据内容
    private String signature;     // 签名

    public String getEncrypt() {
        return encrypt;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public String getTime() {
        return time;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints every field in full, including the signature and the encrypted content.
     */
    @Override
    public String toString() {
        return "EncryptData{" +
                "time='" + time + '\'' +
                ", nonce='" + nonce + '\'' +
                ", encrypt='" + encrypt + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
