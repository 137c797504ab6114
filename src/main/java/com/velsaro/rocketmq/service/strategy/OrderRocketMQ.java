/*
 * Strategy contract for ordered consumption. OrderSimpleContext picks the implementation whose
 * Spring bean name is the topic and tag joined by an underscore.
 */
package com.velsaro.rocketmq.service.strategy;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.common.message.MessageExt;

public interface OrderRocketMQ {
    ConsumeOrderlyStatus getVpcList(List<MessageExt> messageExts, ConsumeOrderlyContext consumeOrderlyContext, String body);
}
