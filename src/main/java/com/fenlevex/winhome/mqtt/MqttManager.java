package com.fenlevex.winhome.mqtt;

public class MqttManager {
}
