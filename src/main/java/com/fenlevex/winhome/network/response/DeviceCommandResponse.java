/*
 * Wraps one list of Command objects; the list stays null unless assigned.
 */
package com.fenlevex.winhome.network.response;

import com.fenlevex.winhome.data.model.Command;

import java.util.List;

/**
 * Description: 获取指定设备的指定操作指令。
 */
public class DeviceCommandResponse {

    public List<Command> commands;

}
