/*
 * Quartz job that, on each firing, creates a new DominioAPIEnviarXML and runs its full send cycle;
 * the execution context is not used.
 */
package com.galrinia.integracao.dominio.helpers;

import com.galrinia.integracao.dominio.services.DominioAPIEnviarXML;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class DominioAPIJobEnvioXML implements Job {

    @Override
    public void execute(JobExecutionContext jec) {
       DominioAPIEnviarXML dominioAPIEnviarXML= new DominioAPIEnviarXML();
       dominioAPIEnviarXML.enviarXML();
    }
}
