/*
 * Concurrent RocketMQ listener base that passes each delivered batch and its context unchanged to
 * dealBody and returns its status as is: CONSUME_SUCCESS acknowledges the batch, while
 * RECONSUME_LATER has the broker deliver it again later.
 */
package com.velsaro.rocketmq.consumer.interfaces;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.MessageListenerConcurrently;
import org.apache.rocketmq.common.message.MessageExt;

public abstract class RocketMQDefaultListener implements MessageListenerConcurrently {

    @Override
    public ConsumeConcurrentlyStatus consumeMessage(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext) {
        return dealBody(messageExts, consumeConcurrentlyContext);
    }

    public abstract ConsumeConcurrentlyStatus dealBody(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext);
}
