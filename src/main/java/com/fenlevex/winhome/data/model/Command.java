package com.fenlevex.winhome.data.model;

import java.io.Serializable;

/**
 * 设备类型的可执行命令（deviceTypeJson/commandList 的列表项）。调用方不读取其中的字段。
 */
public class Command implements Serializable {
}
