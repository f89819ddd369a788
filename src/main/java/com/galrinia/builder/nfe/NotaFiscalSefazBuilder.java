/*
 * Assembles a NotaFiscal for issuing. Each constructor reads the system parameters, loads the
 * NotaFiscalParametro and the Empresa with id 1, creates the note with its CFOP, and then fills
 * the header and the emitter from them. Callers then set a recipient with destinatarioCliente or
 * destinatarioFornecedor, add content with comVenda, comVendas or comRecebimentoProduto, and take
 * the result from montarNFe. cabecalho reads the loaded parametro and empresa, so both lookups
 * must run before it.
 */
package com.galrinia.builder.nfe;

import com.galrinia.enumerador.ETipoNF;
import com.galrinia.enumerador.ETipoVenda;
import com.galrinia.enumerador.EVersaoNFe;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.modelo.Cliente;
import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;
import com.galrinia.modelo.NotaFiscalDestinatario;
import com.galrinia.modelo.NotaFiscalEmitente;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.RecebimentoProduto;
import com.galrinia.modelo.Transportadora;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.NotaFiscalParametroRepository;
import com.towel.time.DateUtils;

import java.util.Date;
import java.util.List;

public class NotaFiscalSefazBuilder {
    
    /**
     * Read from the system parameters in the constructor; when true, sales are added with
     * adicionarVendaFiscal instead of adicionarVenda.
     */
    private Boolean montarComItemFiscal = false; 
    
    private NotaFiscalParametroRepository parametroRepository;
    private EmpresaRepository empresaRepository;
    
    private NotaFiscal instancia;
    private NotaFiscalCabecalho cabecalho;
    private NotaFiscalDestinatario destinatario;
    private NotaFiscalEmitente emitente;
    private String informacaoAdicional;
    
    private NotaFiscalParametro parametro;
    private Transportadora transportadora;
    private Empresa empresa;

    /**
     * Order matters: parametro and empresa must be loaded and instancia created before cabecalho,
     * which reads the first two and writes the note number onto the third.
     */
    public NotaFiscalSefazBuilder(String cfop) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        this.montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
        this.parametroRepository = new NotaFiscalParametroRepository();
        this.empresaRepository = new EmpresaRepository();
        buscarParamentro();
        buscarEmpresa();
        this.instancia = new NotaFiscal();
        this.instancia.setParametroNF(parametro);
        this.instancia.setCfopNF(cfop);
        cabecalho();
        emitente();
    }

    /**
     * Same steps as the one-argument constructor, except that the natOp cabecalho takes from the
     * system parameters is overwritten afterwards, so this call must follow cabecalho.
     */
    public NotaFiscalSefazBuilder(String cfop, String naturezaOperacao) {
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
        this.montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
        this.parametroRepository = new NotaFiscalParametroRepository();
        this.empresaRepository = new EmpresaRepository();
        buscarParamentro();
        buscarEmpresa();
        this.instancia = new NotaFiscal();
        this.instancia.setParametroNF(parametro);
        this.instancia.setCfopNF(cfop);
        cabecalho();
        this.instancia.getCabecalho().setNatOp(naturezaOperacao);
        emitente();
    }
    
    /**
     * Returns the builder's single instance, so later destinatario or com calls still change a
     * note that was already returned.
     */
    public NotaFiscal montarNFe(){
        return instancia;
    }
    
    /**
     * Each call replaces the recipient with a new one that holds only this cliente;
     * destinatarioFornecedor works the same way.
     */
    public void destinatarioCliente(Cliente cliente){
        this.destinatario = new NotaFiscalDestinatario();
        this.destinatario.setCliente(cliente);
        this.instancia.setDestinatario(destinatario);
    }
    
    public void destinatarioFornecedor(Fornecedor fornecedor){
        this.destinatario = new NotaFiscalDestinatario();
        this.destinatario.setFornecedor(fornecedor);
        this.instancia.setDestinatario(destinatario);
    }
    
    private void cabecalho(){
        FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
        this.cabecalho = new NotaFiscalCabecalho();
        
        this.cabecalho.setNotaFiscal(instancia);
        // Emission time is the current local time formatted without an offset; the offset is set
        // separately as fusoHorario from the parametro.
        this.cabecalho.setDhEmi(DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
        this.cabecalho.setFinNFe(1);
        this.cabecalho.setFusoHorario(this.parametro.getFusoHorarioNF());
        this.cabecalho.setIdDest(1);
        this.cabecalho.setIndFinal(1);
        // AVISTA gives indPag 0, CREDITO gives 1, and any other tipo or no venda gives 2.
        if ( this.instancia.getVenda() != null && this.instancia.getVenda().getTipoVenda().equals(ETipoVenda.AVISTA)){
            this.cabecalho.setIndPag(0);
        } else if (this.instancia.getVenda() != null && this.instancia.getVenda().getTipoVenda().equals(ETipoVenda.CREDITO)){
            this.cabecalho.setIndPag(1);
        } else {
            this.cabecalho.setIndPag(2);
        }
        this.cabecalho.setIndPres(1);
        this.cabecalho.setMod(Integer.valueOf(55));
        this.cabecalho.setNatOp(FormPrincipal.PARAMETRO_SISTEMA.getnFeNaturezaOperacaoVendaLocal());
        // The serie and the three codes below are parsed with Integer.parseInt, so a non-numeric
        // value makes the constructor throw NumberFormatException.
        this.cabecalho.setSerie(Integer.parseInt(this.parametro.getSerie()));
        this.cabecalho.setTpAmb(Integer.parseInt(this.parametro.getAmbienteEmissao().getCodigo()));
        this.cabecalho.setTpEmis(Integer.parseInt(this.parametro.getFormaEmissaoNFe().getCodigo()));
        this.cabecalho.setTpImp(Integer.parseInt( (this.parametro.getTpImpressaoNFe().getCodigo()) ) );
        
        this.cabecalho.setTpNf(ETipoNF.SAIDA.getTipo());
        this.cabecalho.setVersaoNF(EVersaoNFe.NFe.getVersao());
        this.cabecalho.setcMunFg( this.empresa.getCidade().getCodigo());
        // The note number is the ponteiro value after buscarParamentro has called proximo on it.
        this.cabecalho.getNotaFiscal().setnNF(this.parametro.getPonteiro().getValor());
        this.cabecalho.setcUF(this.empresa.retornaCodigoUf());
        this.instancia.setCabecalho(cabecalho);
    }

    private void emitente() {
      this.emitente = new NotaFiscalEmitente();
      this.emitente.setEmpresa(empresa);
      this.instancia.setEmitente(emitente);
    }
    
    private void buscarParamentro(){
        parametro = new NotaFiscalParametro();
        // The object created on the line above is discarded; the builder keeps the repository
        // result for id 1.
        parametro = parametroRepository.peloIdComParametro(1L);
        parametro.getPonteiro().proximo();
    }
    
    private void buscarEmpresa(){
        empresa = new Empresa();
        empresa = empresaRepository.peloId(1L);
    }
    
    private void transportadora(){
        transportadora = new Transportadora();
        this.instancia.setTransportadora(transportadora);
    }

    /**
     * A null list is ignored; otherwise montarComItemFiscal picks the fiscal or the plain add
     * method.
     */
    public void comVendas(List<Venda> vendas) {
        if (vendas != null){
            if (montarComItemFiscal){
                this.instancia.adicionarVendaFiscal(vendas);
            } else {
                this.instancia.adicionarVenda(vendas);
            }
        }
    }
    
        public void comVenda(Venda venda) {
        if (venda != null){
            if (montarComItemFiscal){
                this.instancia.adicionarVendaFiscal(venda);
            } else {
                this.instancia.adicionarVenda(venda);
            }
                
        }
    }

    /**
     * A null recebimento is ignored, and unlike sales it is added the same way whatever
     * montarComItemFiscal holds.
     */
    public void comRecebimentoProduto(RecebimentoProduto recebimento) {
         if (recebimento != null){
            this.instancia.adicionarRecebimento(recebimento);
        }
    }
}
