/*
 * Builds the outgoing Pix charge payload from a CobrancaIntegracao, taking the receiving key and
 * company name from the global configuration. Debtor data comes from the client when there is one.
 * The amount is converted to a string by CampoUtil. Exactly one additional-information entry
 * describes what is being paid.
 */
package com.galrinia.integracao.sicredi.helper;

import com.galrinia.enumerador.ETipoPessoa;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.integracao.sicredi.dto.cob.envio.Calendario;
import com.galrinia.integracao.sicredi.dto.cob.envio.Devedor;
import com.galrinia.integracao.sicredi.dto.cob.envio.InfoAdicionais;
import com.galrinia.integracao.sicredi.dto.cob.envio.Pix;
import com.galrinia.integracao.sicredi.dto.cob.envio.Valor;
import com.galrinia.modelo.CobrancaIntegracao;
import com.galrinia.util.CampoUtil;

import java.util.ArrayList;
import java.util.List;

public class SicrediPixCriar {

    public static Pix criar(CobrancaIntegracao objeto) {
        Pix pix = new Pix();
        Calendario calendario = new Calendario();
        calendario.setExpiracao(3600);
        pix.setCalendario(calendario);
        Devedor devedor = new Devedor();
        // With no client, the debtor object is still attached to the payload, but empty.
        if (objeto.getCliente() != null) {
            devedor.setNome(objeto.getCliente().getNomeFantasia());
            // A FISICA person sends cpfCnpj as cpf; every other person type sends it as cnpj.
            if (objeto.getCliente().getTipoPessoa().equals(ETipoPessoa.FISICA)) {
                devedor.setCpf(objeto.getCliente().getCpfCnpj());
            } else {
                devedor.setCnpj(objeto.getCliente().getCpfCnpj());
            }
        }
        pix.setDevedor(devedor);
        Valor valor = new Valor();
        valor.setOriginal(CampoUtil.converteBigDecimal2StringPixSicredi(objeto.getValor()));
        pix.setValor(valor);
        pix.setChave(FormPrincipal.EMPRESA_CONFIGURACAO.getSicrediPixChavePix());
        // For a company named LOJA and charge id 42, this yields "LOJA PAG.  42", with two spaces
        // after the period.
        pix.setSolicitacaoPagador(FormPrincipal.EMPRESA.getNomeFantasia() + " PAG.  " + objeto.getId());
        List<InfoAdicionais> informacoes = new ArrayList<>();
        InfoAdicionais inf = new InfoAdicionais();
        // Venda takes priority over titulo; with neither, the entry refers to the charge's own id.
        if (objeto.getVenda() != null) {
            inf.setNome("PAGAMENTO DA VENDA");
            inf.setValor("VENDA CODIGO " + objeto.getVenda().getId());
        } else if (objeto.getTitulo() != null) {
            inf.setNome("PAGAMENTO DA DUPLICATA");
            inf.setValor("DUPLICATA CODIGO " + objeto.getTitulo().getId());
        } else {
            inf.setNome("PIX PAGAMENTO");
            inf.setValor("PIX CODIGO " + objeto.getId());
        }
        informacoes.add(inf);
        pix.setInfoAdicionais(informacoes);

        return pix;
    }
}
