/*
 * Spring component for ordered consumption that passes each batch unchanged to OrderSimpleContext.
 * That context selects an OrderRocketMQ strategy by the first message's topic and tag. The
 * ConsumeOrderlyStatus that strategy returns is passed back as is, so the strategy decides success
 * or suspension.
 */
package com.velsaro.rocketmq.service;

import com.velsaro.rocketmq.consumer.interfaces.RocketMQOrderlyListener;
import com.velsaro.rocketmq.service.strategy.OrderSimpleContext;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OrderListenner extends RocketMQOrderlyListener {

    @Autowired
    private OrderSimpleContext orderSimpleContext;

    @Override
    public ConsumeOrderlyStatus dealBody(List<MessageExt> messageExts, ConsumeOrderlyContext consumeOrderlyContext) {
        return orderSimpleContext.getResource(messageExts, consumeOrderlyContext);
    }
}
