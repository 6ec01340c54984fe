/*
 * Uploads a text string as a one-part multipart/form-data POST and logs the server's reply.
 * uploadFile frames the text between a part header and a closing boundary, writes them to an
 * HttpURLConnection, then reads the reply through readFromStream. Any IOException from opening,
 * writing or reading goes to the caller.
 */
package com.honeywell.obd.utils;

import android.util.Log;

import com.honeywell.cardiagnose.retrofit.services.LocalServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class LogUtils {

    public static void uploadFile(String URL, String txt) throws IOException {
        Log.d("CLJ", "start uploadFile");
        // A random UUID is unlikely to occur inside the uploaded text, so it can serve as the
        // boundary.
        String boundary = UUID.randomUUID().toString();//分隔符
        StringBuffer sb = new StringBuffer();
        sb.append("--");
        sb.append(boundary);
        sb.append("\r\n");
        sb.append("Content-Disposition: form-data; name=\"" + "upload_file" + "\"; filename=\"fuel.txt\"");
        sb.append("\r\n");
        sb.append("Content-Type: application/octet-stream");
        sb.append("\r\n");
        sb.append("\r\n");
        // getBytes without a charset uses the platform default encoding, for the headers and the
        // text alike.
        byte[] before = sb.toString().getBytes();
        StringBuffer sb2 = new StringBuffer();
        sb2.append("\r\n");
        sb2.append("--");
        sb2.append(boundary);
        sb2.append("--");
        sb2.append("\r\n");
        byte[] after = sb2.toString().getBytes();
        URL realUrl = new URL(LocalServer.url(URL));
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        //使用post方式上传
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");//设置请求方式
        conn.setRequestProperty("Charset", "UTF-8");//设置编码
        //分边符
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        //输出流
        try {
            OutputStream out = conn.getOutputStream();
            try {
                // The order is part header, raw text, then closing boundary. The stream is closed
                // in finally before the response is read, which ends the request body.
                out.write(before);
                //文件传输
                out.write(txt.getBytes());
                out.write(after);
            } finally {
                out.close();
            }
            Log.d("CLJ", conn.getResponseCode() + "");
            // getInputStream throws for error status codes such as 404, so only a successful reply
            // body gets logged.
            Log.d("CLJ", readFromStream(conn.getInputStream()));
            Log.d("CLJ", "end uploadFile");
        } finally {
            conn.disconnect();
        }
    }

    private static String readFromStream(InputStream inputStream) throws IOException {
        // Copies the stream in 1024-byte chunks until read returns -1, then decodes all the bytes
        // with the default charset.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        inputStream.close();
        String response = bos.toString();
        bos.close();
        return response;
    }
}
