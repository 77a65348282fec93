package com.ralriro.tool.series;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Java 序列化工具
 */
public class SerializableTool {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 把对象用 Java 序列化写成字节, 再转为小写十六进制串. Equal object graphs give equal strings,
     * so the result can be hashed as a data version. An object that is not Serializable (or holds
     * one) gives null.
     */
    public static <T> String serialize(T obj) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
        } catch (IOException e) {
            return null;
        }
        byte[] bytes = bos.toByteArray();
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(chars);
    }
}
