/*
 * Registers a correction letter (CC-e) event for an issued invoice through the Nfe library and
 * keeps the result on the invoice. It builds an Evento from the access key digits, the issuer
 * document and the text, then turns it into an envelope. It writes that envelope to a file, sends
 * it, validates the reply and records the protocol and text on the note. It then builds the
 * processed event XML, stores it, flags the note, saves it and prints it. Any exception is logged
 * and shown as a message, and known communication failures get a fixed notice instead.
 */
package com.galrinia.modelo.nfe.v2.servico.cartadecorrecao;

import br.com.swconsultoria.nfe.Nfe;
import br.com.swconsultoria.nfe.dom.ConfiguracoesNfe;
import br.com.swconsultoria.nfe.dom.Evento;
import br.com.swconsultoria.nfe.schema.envcce.TEnvEvento;
import br.com.swconsultoria.nfe.schema.envcce.TRetEnvEvento;
import br.com.swconsultoria.nfe.util.CartaCorrecaoUtil;
import br.com.swconsultoria.nfe.util.RetornoUtil;
import br.com.swconsultoria.nfe.util.XmlNfeUtil;

import com.galrinia.formulario.fiscal.nfe.v2.FormEmissorDeNFe;
import com.galrinia.formulario.util.FormRotina;
import com.galrinia.helpers.nfe.CertificadoNFePadrao;
import com.galrinia.modelo.nfe.v2.NFe;
import com.galrinia.modelo.nfe.v2.servico.impressao.NFeImprimirCCe;
import com.galrinia.modelo.nfe.v2.servico.util.ListaErrosServerNFe;
import com.galrinia.modelo.nfe.v2.servico.xml.CriarXMLEvento;
import com.galrinia.repositorio.NFeRepository;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.erro.ErroERPUtil;
import com.galrinia.util.notification.NotifyManager;

import java.time.LocalDateTime;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class NFeCartaDeCorrecao {

    /**
     * Passes sequence 0, which makes the main overload take the next sequence from
     * nota.numeroEventoCCe().
     */
    public static void corrigir( NFe nota , String justificativa , FormRotina rotina ) {
        corrigir( nota , 0 , justificativa , rotina );
    }

    public static void corrigir( NFe nota , int evento , String justificativa , FormRotina rotina  ) {
        try {
            rotina.setarFrase( "Carta de correção da nota fiscal..." );

            NFeRepository repository = new NFeRepository();
            
            ConfiguracoesNfe config = CertificadoNFePadrao.retornaCertificadoPadrao();

            Evento cce = new Evento();
            // The stored key may carry non-digit characters, so only its digits are sent.
            cce.setChave( extractIntegers( nota.getCabecalho().getChave() ) );
            // CNPJ wins whenever it is not blank; otherwise the CPF is used, without checking
            // whether it is filled.
            if ( StringUtils.isNotBlank( nota.getEmit().getEmit_CNPJ() ) ) cce.setCnpj( nota.getEmit().getEmit_CNPJ() );
            else cce.setCpf( nota.getEmit().getEmit_CPF() );
            cce.setMotivo( justificativa );
            cce.setDataEvento( LocalDateTime.now() );
            // A caller-given sequence is used as is; only 0 means "ask the note for the next one".
            cce.setSequencia( evento == 0 ? nota.numeroEventoCCe() : evento );

            TEnvEvento envEvento = CartaCorrecaoUtil.montaCCe( cce , config );
            String xmlEvento = XmlNfeUtil.objectToXml( envEvento );

            // The envelope XML is written before transmission, so a copy exists even when sending
            // or validation fails later.
            CriarXMLEvento.criar( "EvtCCe" + nota.getCabecalho().getChave() , xmlEvento );

            TRetEnvEvento retorno = Nfe.cce( config , envEvento , true );

            // If validation throws, control jumps to the catch block and nothing below runs, so
            // the note is neither changed nor saved.
            RetornoUtil.validaCartaCorrecao( retorno );

            System.out.println();
            // The carta de correção object is created lazily and overwritten on each returned
            // event; with several events, the last protocol is the one kept.
            retorno.getRetEvento().forEach( resultado -> {
                System.out.println("# Chave: " + resultado.getInfEvento().getChNFe());
                System.out.println("# Status: " + resultado.getInfEvento().getCStat() + " - " + resultado.getInfEvento().getXMotivo());
                System.out.println("# Protocolo: " + resultado.getInfEvento().getNProt());
                if ( nota.getCartaDeCorrecao() == null ) nota.criarOBJCCe();
                nota.getCartaDeCorrecao().setProtocolo_carta_de_correcao( resultado.getInfEvento().getNProt() );
                nota.getCartaDeCorrecao().setTexto_carta_de_correcao( justificativa );
            });

            // The XML holder must exist before informarXMLCCe stores the processed event in it.
            if ( nota.getXml() == null ) nota.criarOBJXML();
            // The processed event combines the sent envelope with the authority's reply.
            String proc = CartaCorrecaoUtil.criaProcEventoCCe( config , envEvento , retorno );
            nota.informarXMLCCe( proc );

            System.out.println();
            System.out.println("# ProcEventoCCe : " + proc );

            CriarXMLEvento.criar( "ProcEventoCCe" + nota.getCabecalho().getChave() , proc );

            // The flag is set before salvar so the saved record already carries it.
            nota.getInfoInterna().setGeradaCartaCorrecao( Boolean.TRUE );
            repository.salvar( nota );
            rotina.fechar();

            NFeImprimirCCe.imprimir( proc );

            NotifyManager.sucesso( FormEmissorDeNFe.getInstancia() , "Carta de Correção registrada com sucesso..." );
        } catch (Exception e) {
            rotina.fechar();

            ErroERPUtil erroERPUtil = new ErroERPUtil();
            erroERPUtil.gravar( e );

            // Messages recognised as DFe communication failures get a fixed notice, and return
            // skips the generic message; finally still runs.
            if (ListaErrosServerNFe.verifica( e.getMessage() ) ) {
                MensagemUtil.mensagemGrande( "Não foi possível estabelecer comunicação com ambiente DFe da Sefaz, aguarde alguns minutos!" );
                return;
            }

            MensagemUtil.mensagemGrande( e.getMessage() );
        }

        finally {
            rotina.fechar();
        }
    }

    /**
     * Splits on every non-digit, drops the empty pieces and joins the rest, e.g. "NFe 35-19"
     * splits into "", "", "", "", "35", "19" and yields "3519".
     */
    private static String extractIntegers( String input ) {
        return Pattern.compile("\\D").splitAsStream(input)
                .filter(s -> !s.isEmpty())
                .collect( Collectors.joining());
    }

}
