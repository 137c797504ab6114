/*
 * Runs the example once and checks its printed output: every plain message is consumed, the
 * orderly ones print in send order, and the refund transactions are checked, with the cancelled
 * one never consumed.
 */
package com.velsaro.rocketmq.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.DynamicTest.dynamicTest;

import java.time.Duration;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class ExampleApplicationTest {

    /**
     * Polls the captured output for up to 60 s, because consumption and the broker's transaction
     * checks happen on client threads after main returns.
     */
    private static void awaitLines(CapturedOutput output, String... lines) {
        await().atMost(Duration.ofSeconds(60)).untilAsserted(() -> assertThat(output.getOut()).contains(lines));
    }

    /**
     * One run of the example, as its user starts it, since the broker's ports are fixed; one
     * dynamic test a job, all reading the one capture that a test method's output goes to.
     */
    @TestFactory
    Stream<DynamicTest> jobs(CapturedOutput output) throws Exception {
        ExampleApplication.main(new String[] {"A1", "A2", "cancel-A3"});
        return Stream.of(
                dynamicTest("concurrent consumption", () -> awaitLines(output, "order_paid consumed A1", "order_paid consumed A2", "order_paid consumed cancel-A3")),
                dynamicTest("orderly consumption", () -> {
                    awaitLines(output, "stock_change consumed cancel-A3");
                    // The order is checked only after the last line has appeared, and as a
                    // subsequence of the whole output, since other lines interleave.
                    assertThat(output.getOut()).containsSubsequence("stock_change consumed A1", "stock_change consumed A2", "stock_change consumed cancel-A3");
                }),
                dynamicTest("transactions", () -> {
                    awaitLines(output, "refund_apply checked A1", "refund_apply checked cancel-A3", "refund_apply consumed A1", "refund_apply consumed A2");
                    // Asserted only once the other lines are present, so the rolled-back message
                    // has had the same time to appear.
                    assertThat(output.getOut()).doesNotContain("refund_apply consumed cancel-A3");
                }));
    }
}
