/*
 * Quartz job whose execute method is empty; running it does nothing.
 */
package com.galrinia.helpers.util;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class DashoboardAtualizaDados implements Job {

    @Override
    public void execute(JobExecutionContext jec) {

    }

}
