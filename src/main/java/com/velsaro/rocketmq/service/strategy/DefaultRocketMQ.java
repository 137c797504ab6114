/*
 * Strategy contract for concurrent consumption. DefaultSimpleContext selects the implementation
 * whose Spring bean name equals the message topic and tag joined by an underscore.
 */
package com.velsaro.rocketmq.service.strategy;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.common.message.MessageExt;

public interface DefaultRocketMQ {
    ConsumeConcurrentlyStatus getVpcList(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext, String body);
}
