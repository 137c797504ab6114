/*
 * The broker must be up before SpringApplication.run, because starting the consumer and producer
 * beans contacts the name server. The handler beans only print what they receive, and that printed
 * output is what the test reads back.
 */
package com.velsaro.rocketmq.example;

import com.velsaro.rocketmq.EmbeddedRocketMQ;
import com.velsaro.rocketmq.service.strategy.DefaultRocketMQ;
import com.velsaro.rocketmq.service.strategy.OrderRocketMQ;
import com.velsaro.rocketmq.service.strategy.TransactionRocketMQ;

import java.util.List;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyContext;
import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.client.producer.LocalTransactionState;
import org.apache.rocketmq.client.producer.TransactionMQProducer;
import org.apache.rocketmq.common.message.Message;
import org.apache.rocketmq.common.message.MessageExt;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * A caller of the module: starts the broker, then sends each argument as a plain, an orderly
 * and a transactional message, each handled by a bean named topic_tags.
 */
@SpringBootApplication(scanBasePackages = "com.velsaro.rocketmq")
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        EmbeddedRocketMQ.start("order", "stock", "refund");
        // The transactional producer, already started by Spring, also sends the plain and the
        // queue-selected messages.
        TransactionMQProducer producer = SpringApplication.run(ExampleApplication.class, args).getBean(TransactionMQProducer.class);
        for (String arg : args) {
            byte[] body = arg.getBytes();
            // Sent without a selector, so it may land on any of the topic's four queues and its
            // order against the other arguments is not kept.
            producer.send(new Message("order", "paid", body));
            // One queue for every message keeps them in order.
            producer.send(new Message("stock", "change", body), (messageQueues, message, key) -> messageQueues.get(0), null);
            // The null argument is passed on to the local transaction execution; whether the
            // message is delivered then depends on the state returned there or at the broker's
            // later check.
            producer.sendMessageInTransaction(new Message("refund", "apply", body), null);
        }
    }

    @Bean("order_paid")
    public DefaultRocketMQ orderPaid() {
        // Returning CONSUME_SUCCESS acknowledges the batch, so each message normally prints once.
        return (messageExts, consumeConcurrentlyContext, body) -> {
            System.out.println("order_paid consumed " + body);
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        };
    }

    @Bean("stock_change")
    public OrderRocketMQ stockChange() {
        return (messageExts, consumeOrderlyContext, body) -> {
            System.out.println("stock_change consumed " + body);
            return ConsumeOrderlyStatus.SUCCESS;
        };
    }

    @Bean("refund_apply")
    public RefundApply refundApply() {
        return new RefundApply();
    }

    /** One bean for both handlers, since they share the key refund_apply. */
    public static class RefundApply implements TransactionRocketMQ, DefaultRocketMQ {

        @Override
        public LocalTransactionState getVpcList(MessageExt messageExt, String body) {
            System.out.println("refund_apply checked " + body);
            // A body beginning with "cancel" is rolled back and never delivered: "cancel-A3" gives
            // ROLLBACK_MESSAGE, while "A1" gives COMMIT_MESSAGE and is then consumed by the
            // getVpcList below.
            return body.startsWith("cancel") ? LocalTransactionState.ROLLBACK_MESSAGE : LocalTransactionState.COMMIT_MESSAGE;
        }

        @Override
        public ConsumeConcurrentlyStatus getVpcList(List<MessageExt> messageExts, ConsumeConcurrentlyContext consumeConcurrentlyContext, String body) {
            System.out.println("refund_apply consumed " + body);
            return ConsumeConcurrentlyStatus.CONSUME_SUCCESS;
        }
    }
}
