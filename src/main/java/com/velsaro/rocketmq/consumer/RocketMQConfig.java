/*
 * Builds the RocketMQ clients as Spring beans: two push consumers, each with a group, a topic list
 * and one listener bean, and one transactional producer with a transaction listener, all pointed
 * at the same name server. Spring calls each bean's start after its factory method returns and
 * shutdown when the context closes, so all setup, including subscriptions, is done before start.
 */
package com.velsaro.rocketmq.consumer;

import com.velsaro.rocketmq.service.DefaultListenner;
import com.velsaro.rocketmq.service.OrderListenner;
import com.velsaro.rocketmq.service.TransactionListenner;

import org.apache.rocketmq.client.consumer.DefaultMQPushConsumer;
import org.apache.rocketmq.client.consumer.listener.MessageListener;
import org.apache.rocketmq.client.exception.MQClientException;
import org.apache.rocketmq.client.producer.TransactionMQProducer;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Registers the three listeners with RocketMQ clients; the settings are the caller's.
 */
@Configuration
public class RocketMQConfig {

    /**
     * Injected before the bean methods below run, since Spring calls them on the configured
     * instance, and shared by all three clients.
     */
    @Value("${rocketmq.namesrv-addr}")
    private String namesrvAddr;

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public DefaultMQPushConsumer defaultConsumer(@Value("${rocketmq.default.group}") String group,
            @Value("${rocketmq.default.topics}") String[] topics, DefaultListenner defaultListenner) throws MQClientException {
        return consumer(group, topics, defaultListenner);
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public DefaultMQPushConsumer orderConsumer(@Value("${rocketmq.order.group}") String group,
            @Value("${rocketmq.order.topics}") String[] topics, OrderListenner orderListenner) throws MQClientException {
        return consumer(group, topics, orderListenner);
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public TransactionMQProducer transactionProducer(@Value("${rocketmq.transaction.group}") String group,
            TransactionListenner transactionListenner) {
        TransactionMQProducer producer = new TransactionMQProducer(group);
        producer.setNamesrvAddr(namesrvAddr);
        producer.setTransactionListener(transactionListenner);
        return producer;
    }

    /**
     * Subscribes to every topic with the expression "*", which in RocketMQ accepts all tags, so
     * any tag filtering is left to the listener; an empty topic array leaves the consumer with no
     * subscriptions.
     */
    private DefaultMQPushConsumer consumer(String group, String[] topics, MessageListener messageListener) throws MQClientException {
        DefaultMQPushConsumer consumer = new DefaultMQPushConsumer(group);
        consumer.setNamesrvAddr(namesrvAddr);
        consumer.setMessageListener(messageListener);
        for (String topic : topics) {
            consumer.subscribe(topic, "*");
        }
        return consumer;
    }
}
