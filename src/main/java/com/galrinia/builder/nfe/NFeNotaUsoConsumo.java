/*
 * Builds an NFe that records the company's own consumption of materials, with the company as both
 * issuer and recipient. The constructor loads parameter record 1 and advances its pointer, then
 * takes the CFOP and operation nature from EMPRESA_CONFIGURACAO. It then builds the header, issuer
 * and recipient. Callers then pass the consumption records to registraItens and finally call
 * montarNFe, which attaches the configured additional information.
 */
package com.galrinia.builder.nfe;

import com.galrinia.enumerador.ETipoNF;
import com.galrinia.enumerador.EVersaoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.helpers.nfe.ConversorVendaMaterialUsoConsumoNfe;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;
import com.galrinia.modelo.NotaFiscalDestinatario;
import com.galrinia.modelo.NotaFiscalEmitente;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.VendaMaterialUsoConsumo;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;

public class NFeNotaUsoConsumo {

    private final NotaFiscalParametroRepository parametroRepository = new NotaFiscalParametroRepository();
    private final EmpresaRepository empresaRepository = new EmpresaRepository();
    private final NotaFiscal nota;
    private NotaFiscalCabecalho cabecalho;
    private NotaFiscalDestinatario destinatario;
    private NotaFiscalEmitente emitente;
    private NotaFiscalParametro parametro;

    public NFeNotaUsoConsumo() {
        buscarParamentro();
        nota = new NotaFiscal();
        nota.setParametroNF(parametro);
        // The CFOP must be set before cabecalho; the header itself takes its number from the
        // parameter pointer advanced in buscarParamentro.
        nota.setCfopNF(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoCfop());
        cabecalho();
        nota.getCabecalho().setNatOp(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoNatOperacao());
        emitente();
        destinatario = new NotaFiscalDestinatario();
        destinatario.setEmpresa(FormPrincipal.EMPRESA);
        nota.setDestinatario(destinatario);
        nota.setDestinatarioNFe(FormPrincipal.EMPRESA.getRazaoSocial());
    }

    /**
     * The observation is read from the configuration on every call, so a later call picks up any
     * changed text.
     */
    public NotaFiscal montarNFe() {
        nota.setObservacao(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoInfAd());
        return nota;
    }

    private void cabecalho() {
        cabecalho = new NotaFiscalCabecalho();
        cabecalho.setNotaFiscal(nota);
        cabecalho.setDhEmi(DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
        cabecalho.setFinNFe(1);
        cabecalho.setFusoHorario(parametro.getFusoHorarioNF());
        cabecalho.setIdDest(1);
        cabecalho.setIndFinal(1);
        cabecalho.setIndPag(1);
        cabecalho.setIndPres(1);
        cabecalho.setMod(55);
        cabecalho.setNatOp(FormPrincipal.EMPRESA_CONFIGURACAO.getNotaFiscalBaixaUsoConsumoNatOperacao());
        cabecalho.setSerie(Integer.parseInt(parametro.getSerie()));
        cabecalho.setTpAmb(Integer.parseInt(parametro.getAmbienteEmissao().getCodigo()));
        cabecalho.setTpEmis(Integer.parseInt(parametro.getFormaEmissaoNFe().getCodigo()));
        cabecalho.setTpImp(Integer.parseInt(parametro.getTpImpressaoNFe().getCodigo()));
        cabecalho.setTpNf(ETipoNF.SAIDA.getTipo());
        cabecalho.setVersaoNF(EVersaoNFe.NFe.getVersao());
        cabecalho.setcMunFg(FormPrincipal.EMPRESA.getCidade().getCodigo());
        // The invoice number is the pointer value after the proximo() call in buscarParamentro.
        cabecalho.getNotaFiscal().setnNF(parametro.getPonteiro().getValor());
        cabecalho.setcUF(FormPrincipal.EMPRESA.retornaCodigoUf());
        nota.setModeloDocumento("NFe");
        nota.setCabecalho(cabecalho);
    }

    private void emitente() {
        emitente = new NotaFiscalEmitente();
        emitente.setEmpresa(FormPrincipal.EMPRESA);
        nota.setEmitente(emitente);
    }

    /**
     * Uses the same parameter record, id 1, as NotaFiscalBuilder, so both builders draw numbers
     * from one pointer.
     */
    private void buscarParamentro() {
        parametro = new NotaFiscalParametro();
        parametro = parametroRepository.peloIdComParametro(1l);
        parametro.getPonteiro().proximo();
    }

    /**
     * Each record is turned into an invoice item by a new converter, and adicionarMatUsoConsumo
     * runs once after all items are added. An empty list adds no items but still makes that call,
     * and a null list throws NullPointerException.
     */
    public void registraItens(List<VendaMaterialUsoConsumo> registros) {
        registros.stream().forEach(item -> {
            ConversorVendaMaterialUsoConsumoNfe conversor = new ConversorVendaMaterialUsoConsumoNfe();
            nota.adicionarItemNFe(conversor.converter(item));
        });
        nota.adicionarMatUsoConsumo();
    }

}
