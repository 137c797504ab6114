/*
 * Orderly RocketMQ listener base that forwards each batch and context to dealBody and returns its
 * status unchanged; under orderly consumption a batch comes from one locked queue, so a subclass
 * sees that queue's messages in send order.
 */
package com.velsaro.rocketmq.consumer.interfaces;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerOrderly;
import org.apache.rocketmq.common.message.MessageExt;

public abstract class RocketMQOrderlyListener implements MessageListenerOrderly {

    @Override
    public ConsumeOrderlyStatus consumeMessage(List<MessageExt> messageExts, ConsumeOrderlyContext consumeOrderlyContext) {
        return dealBody(messageExts, consumeOrderlyContext);
    }

    public abstract ConsumeOrderlyStatus dealBody(List<MessageExt> messageExts, ConsumeOrderlyContext consumeOrderlyContext);
}
