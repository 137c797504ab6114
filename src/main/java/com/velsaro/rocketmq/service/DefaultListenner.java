/*
 * Spring component that hands each concurrently consumed batch to DefaultSimpleContext. That
 * context picks a DefaultRocketMQ strategy from the first message's topic and tag. The listener
 * adds no logic of its own, so the returned status comes straight from the chosen strategy.
 */
package com.velsaro.rocketmq.service;

import com.velsaro.rocketmq.consumer.interfaces.RocketMQDefaultListener;
import com.velsaro.rocketmq.service.strategy.DefaultSimpleContext;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DefaultListenner extends RocketMQDefaultListener {

    @Autowired
    private DefaultSimpleContext defaultSimpleContext;

    @Override
    public ConsumeConcurrentlyStatus dealBody(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext) {
        return defaultSimpleContext.getResource(messageExts, consumeConcurrentlyContext);
    }
}
