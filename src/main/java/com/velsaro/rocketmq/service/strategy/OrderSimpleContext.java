/*
 * Gathers every OrderRocketMQ bean by constructor injection, keyed by Spring bean name. It routes
 * each ordered batch to the bean named after its first message's topic and tag.
 */
package com.velsaro.rocketmq.service.strategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderSimpleContext {

    @Autowired(required = false)
    private final Map<String, OrderRocketMQ> strategyMap = new ConcurrentHashMap<>();

    public OrderSimpleContext(Map<String, OrderRocketMQ> strategyMap) {
        // Rebuilds the field map from an empty state, then copies each injected bean-name entry
        // into it.
        this.strategyMap.clear();
        strategyMap.forEach(this.strategyMap::put);
    }

    public ConsumeOrderlyStatus getResource(List<MessageExt> messageExts, ConsumeOrderlyContext consumeOrderlyContext) {
        // Only the first message decides the strategy and the body string, while every message
        // goes to the strategy. An empty batch throws IndexOutOfBoundsException.
        MessageExt messageExt = messageExts.get(0);
        String topic = messageExt.getTopic();
        String tags = messageExt.getTags();
        // The body is decoded with the platform default charset. For example, topic stock with tag
        // lock gives the key stock_lock. A key without a matching bean yields null, so the call
        // throws NullPointerException.
        String body = new String(messageExt.getBody());
        // strategy is looked up by the key "topic_tags"
        return strategyMap.get(topic + "_" + tags).getVpcList(messageExts, consumeOrderlyContext, body);
    }
}
