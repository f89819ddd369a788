/*
 * Quartz job that completes pending downloaded invoices. For each record from notasPendentes, it
 * downloads by NSU and fills the record from the first document returned. It then manifests
 * receipt if that has not been done yet, and saves the record. Failures on one record are logged
 * and do not stop the rest.
 */
package com.galrinia.helpers.nfe;

import br.com.swconsultoria.nfe.schema.retdistdfeint.RetDistDFeInt;

import com.galrinia.modelo.NotaFiscalDownload;
import com.galrinia.repositorio.NotaFiscalDownloadRepository;

import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BaixarNotasFiscaisManifestadas implements Job {

    private Logger log = Logger.getLogger(BaixarNotasFiscaisManifestadas.class.getName());
    private NotaFiscalDownloadRepository repository = new NotaFiscalDownloadRepository();

    @Override
    public void execute(JobExecutionContext jec) throws JobExecutionException {
         List<NotaFiscalDownload> notaFiscalManifestadas = repository.notasPendentes();
         if(notaFiscalManifestadas.size() > 0){
             notaFiscalManifestadas.forEach(nota -> {
                 try {
                     List<RetDistDFeInt.LoteDistDFeInt.DocZip>
                             documento =
                             NotaFiscalDowloadNSU.baixar(nota.getNsu());

                     // An empty result leaves the record unchanged and unsaved.
                     if(documento.size() > 0) {
                         nota.popularNFeDownload(documento.get(0));
                         if(!nota.getManifestada()){
                             // The flag is set and saved only after manifestar returns. If it
                             // throws, the catch below skips the save for that record.
                             ManifestarNFe.manifestar(nota, "Confirmacao de recebimento do produto");
                             nota.setManifestada(true);
                             repository.salvar(nota);
                         }
                         else{
                             repository.salvar(nota);
                         }
                         System.out.println("# NFE Gravada");
                     }
                 }
                 catch (JAXBException | IOException e) {
                     log.error("ERRO AO BAIXAR NOTAS FISCAIS DE ENTRADA");
                     log.error(ExceptionUtils.getStackTrace(e));
                     System.err.println(e.getMessage());
                     // return inside the lambda ends only this element, and forEach goes on with
                     // the next record.
                     return;
                 }
                 catch (Exception ex) {
                     System.err.println(ex.getMessage());
                     log.error("ERRO AO BAIXAR NOTAS FISCAIS DE ENTRADA");
                     log.error(ExceptionUtils.getStackTrace(ex));
                     return;
                 }
             });
         }
    }

}
