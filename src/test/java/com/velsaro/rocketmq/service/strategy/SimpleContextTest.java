/*
 * Unit tests for the strategy contexts, which take a map from bean name to handler. The key is the
 * first message's topic and tags joined by an underscore, and the handler receives the batch and
 * that message's body as text.
 */
package com.velsaro.rocketmq.service.strategy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatNullPointerException;

import java.util.List;
import java.util.Map;

import org.apache.rocketmq.client.consumer.listener.ConsumeConcurrentlyStatus;
import org.apache.rocketmq.client.consumer.listener.ConsumeOrderlyStatus;
import org.apache.rocketmq.common.message.MessageExt;
import org.junit.jupiter.api.Test;

class SimpleContextTest {

    private static MessageExt message(String topic, String tags, String body) {
        MessageExt messageExt = new MessageExt();
        messageExt.setTopic(topic);
        messageExt.setTags(tags);
        messageExt.setBody(body.getBytes());
        return messageExt;
    }

    @Test
    void batchGoesToTheFirstMessagesTopicTagsBeanWithItsBody() {
        // Two topics in one batch; only the first message, order/paid with body A1, should choose
        // the handler.
        List<MessageExt> batch = List.of(message("order", "paid", "A1"), message("stock", "change", "A2"));
        // Succeeds only if it gets the very same list and the first body, so copying the batch or
        // choosing the wrong message fails the assertion.
        DefaultRocketMQ handler = (messageExts, consumeConcurrentlyContext, body) -> messageExts == batch && body.equals("A1")
                ? ConsumeConcurrentlyStatus.CONSUME_SUCCESS : ConsumeConcurrentlyStatus.RECONSUME_LATER;
        assertThat(new DefaultSimpleContext(Map.of("order_paid", handler)).getResource(batch, null)).isEqualTo(ConsumeConcurrentlyStatus.CONSUME_SUCCESS);
    }

    @Test
    void messageWithoutTagsIsLookedUpAsTopicNull() {
        OrderRocketMQ handler = (messageExts, consumeOrderlyContext, body) -> ConsumeOrderlyStatus.SUCCESS;
        // Null tags are joined as the text null, which gives the key stock_null.
        assertThat(new OrderSimpleContext(Map.of("stock_null", handler)).getResource(List.of(message("stock", null, "A1")), null)).isEqualTo(ConsumeOrderlyStatus.SUCCESS);
    }

    @Test
    void keyWithNoBeanThrows() {
        // With no bean under refund_apply, the lookup finds nothing and the context throws a
        // NullPointerException.
        assertThatNullPointerException().isThrownBy(() -> new TransactionSimpleContext(Map.of()).getResource(message("refund", "apply", "A1")));
    }
}
