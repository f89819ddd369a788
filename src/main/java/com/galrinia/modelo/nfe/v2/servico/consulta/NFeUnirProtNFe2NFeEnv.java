/*
 * Replaces a note's authorized XML with an nfeProc built from its rebuilt sending envelope and the
 * protocol returned by a status query. It does so only for status "100" with protocol info, and
 * only when the protocol's receipt is fewer days old than a configured limit, or 3 days when the
 * setting is null or not positive.
 */
package com.galrinia.modelo.nfe.v2.servico.consulta;

import br.com.swconsultoria.nfe.exception.NfeException;
import br.com.swconsultoria.nfe.schema_4.enviNFe.TEnviNFe;
import br.com.swconsultoria.nfe.schema_4.retConsSitNFe.TRetConsSitNFe;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.emissao.normal.CriarObjetoNFe;
import com.galrinia.util.DataUtil;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import javax.xml.bind.JAXBException;

public class NFeUnirProtNFe2NFeEnv {

    public static void unirXMLAutorizado( NFe nota , TRetConsSitNFe tRetConsSitNFe ) throws JAXBException, NfeException {
        Long menorQue = FormPrincipal.CONFIGURACAO_NFE.getDiasSobreescreverXmlNfePendente();

        // Any other status, or a missing protocol, leaves the note's XML untouched.
        if ( tRetConsSitNFe != null && tRetConsSitNFe.getCStat().equals( "100" ) && tRetConsSitNFe.getProtNFe().getInfProt() != null ) {
            LocalDateTime dataHoraRecebimento = DataUtil.asLocalDateTimeXMLNFe(tRetConsSitNFe.getProtNFe().getInfProt().getDhRecbto());
            // Counts whole days only, e.g. 2 days 23 hours gives 2, which is under 3 and rewrites
            // the XML, while exactly 3 days does not.
            long diferenca = ChronoUnit.DAYS.between(dataHoraRecebimento, LocalDateTime.now());

            // Sem configuração válida, o limite é de 3 dias
            Long menorQueInterno = 3L;
            if ( menorQue != null && menorQue > 0 ) {
                menorQueInterno = menorQue;
            }

            if ( diferenca < menorQueInterno ) {
                // The envelope is rebuilt from the note's current data before being paired with
                // the protocol.
                TEnviNFe enviNFe = CriarObjetoNFe.criar( nota );
                String xmlNfeProc = XmlNfeUtil.criaNfeProc( enviNFe, tRetConsSitNFe.getProtNFe() );
                nota.getXml().setXmlAutorizado( xmlNfeProc );
            }
        }
    }
}
