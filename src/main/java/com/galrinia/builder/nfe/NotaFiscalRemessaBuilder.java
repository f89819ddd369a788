/*
 * Builds one outgoing NotaFiscal (tpNf SAIDA) with finNFe fixed at 1. The constructor loads the
 * parameter and company records with id 1, fills the header from them and the current time, and
 * makes the company the emitter. Callers then choose a recipient (company, supplier or client),
 * add items from sales or a product receipt, and call montarNFe. Every step changes the one
 * NotaFiscal in instancia. The Boolean constructor also marks the note as simplesRemessa, while
 * the String constructor sets a nature of operation instead.
 */
package com.galrinia.builder.nfe;

import com.galrinia.enumerador.ETipoNF;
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

public class NotaFiscalRemessaBuilder {

	/**
	 * Both constructors overwrite this from the system parameters. It is unboxed in comVenda and
	 * comVendas, so it must not be null.
	 */
	private Boolean montarComItemFiscal = Boolean.FALSE;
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
	 * Assigned only at the end of the two-argument String constructor, after cabecalho() has
	 * already read it as null.
	 */
	private String naturezaOperacao;
	
	
	/**
	 * Sets simplesRemessa before the header is built, and natOp stays null. A call with a bare
	 * null second argument does not compile, because both the (String, Boolean) and (String,
	 * String) constructors match; a cast is needed.
	 */
	public  NotaFiscalRemessaBuilder(String cfop, Boolean simplesRemessa) {
		
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosInvoicy();
		this.montarComItemFiscal = FormPrincipal.PARAMETRO_SISTEMA.getNotaFiscalMontarItemSoFiscal();
		this.parametroRepository = new NotaFiscalParametroRepository();
		this.empresaRepository = new EmpresaRepository();
		buscarParamentro();
		buscarEmpresa();
		this.instancia = new NotaFiscal();
		this.instancia.setSimplesRemessa(simplesRemessa);
		this.instancia.setParametroNF(parametro);
		this.instancia.setCfopNF(cfop);
		cabecalho();
		emitente();
		
	}
	
	/**
	 * simplesRemessa is never set here, so it keeps whatever value a new NotaFiscal starts with.
	 */
	public  NotaFiscalRemessaBuilder(String cfop, String naturezaOperacao) {
		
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
		// cabecalho() read naturezaOperacao while it was still null, so this explicit call is what
		// carries the given value into the header.
		this.instancia.getCabecalho().setNatOp(naturezaOperacao);
		emitente();
		this.naturezaOperacao = naturezaOperacao;
		
	}
	
	/**
	 * Returns the live instance, not a copy; recipients or items added later still change it.
	 */
	public NotaFiscal montarNFe() {
		return this.instancia;
	}
	
	/**
	 * Each of the three destinatario methods replaces any earlier recipient, so the last call
	 * wins.
	 */
	public void destinatarioEmpresa(Empresa empresa) {
		this.destinatario = new NotaFiscalDestinatario();
		this.destinatario.setEmpresa(empresa);
		this.instancia.setDestinatario(this.destinatario);
	}
	
	public void destinatarioFornecedor(Fornecedor fornecedor) {
		this.destinatario = new NotaFiscalDestinatario();
		this.destinatario.setFornecedor(fornecedor);
		this.instancia.setDestinatario(this.destinatario);
	}
	
	/**
	 * Same layout as the other outgoing builder but with finNFe 1. Fixed codes are combined with
	 * values from parametro and empresa. Integer.parseInt throws NumberFormatException if the
	 * series or any enum code is not numeric.
	 */
	private void cabecalho() {
		
		//Ler Parametros de Emissão
		FormPrincipal.PARAMETRO_SISTEMA.lerParametrosNFe();
		
		this.cabecalho = new NotaFiscalCabecalho();
		this.cabecalho.setNotaFiscal(this.instancia);
		// Local time with no offset; the offset is stored separately through setFusoHorario.
		this.cabecalho.setDhEmi(DateUtils.format(new Date(), "yyyy-MM-dd'T'HH:mm:ss"));
		this.cabecalho.setFinNFe(1);
		this.cabecalho.setFusoHorario(parametro.getFusoHorarioNF());
		this.cabecalho.setIdDest(1);
		this.cabecalho.setIndFinal(1);
		this.cabecalho.setIndPag(1);
		this.cabecalho.setIndPres(1);
		this.cabecalho.setMod(55);	
		this.cabecalho.setNatOp(naturezaOperacao);
		this.cabecalho.setSerie(Integer.parseInt(parametro.getSerie()));
		this.cabecalho.setTpAmb(Integer.parseInt(this.parametro.getAmbienteEmissao().getCodigo()));
		this.cabecalho.setTpEmis(Integer.parseInt(this.parametro.getFormaEmissaoNFe().getCodigo()));
		this.cabecalho.setTpImp(Integer.parseInt(this.parametro.getTpImpressaoNFe().getCodigo()));
		this.cabecalho.setTpNf(ETipoNF.SAIDA.getTipo());
		this.cabecalho.setVersaoNF(EVersaoNFe.NFe.getVersao());
		this.cabecalho.setcMunFg(this.empresa.getCidade().getCodigo());
		// The note number is the pointer's value after buscarParamentro has called proximo() on
		// it.
		this.cabecalho.getNotaFiscal().setnNF(parametro.getPonteiro().getValor());
		this.cabecalho.setcUF(empresa.retornaCodigoUf());
		this.instancia.setCabecalho(this.cabecalho);
				
	}
	
	private void emitente() {
		this.emitente = new NotaFiscalEmitente();
		this.emitente.setEmpresa(this.empresa);
		this.instancia.setEmitente(emitente);
	}
	
	/**
	 * Loads parameter id 1 and calls proximo() on its number pointer once per builder. A null
	 * result from the repository throws at getPonteiro().
	 */
	private void buscarParamentro() {
		this.parametro = new NotaFiscalParametro();
		this.parametro = this.parametroRepository.peloIdComParametro(1L);
		this.parametro.getPonteiro().proximo();
	}
	
	private void buscarEmpresa() {
		this.empresa = new Empresa();
		this.empresa = this.empresaRepository.peloId(1L);
	}
	
	private void transportadora() {
		this.transportadora = new Transportadora();
		this.instancia.setTransportadora(transportadora);
	}
	
	/**
	 * A null list is ignored. Otherwise the system flag chooses between fiscal-only item assembly
	 * and the plain one.
	 */
	public void comVendas(List<Venda> vendas) {
		if(vendas != null) {
			if(this.montarComItemFiscal) {
				this.instancia.adicionarVendaFiscal(vendas);
			} else {
				this.instancia.adicionarVenda(vendas);
			}
		}
	}
	
	public void comVenda(Venda venda) {
		if(venda != null) {
			if(this.montarComItemFiscal) {
				this.instancia.adicionarVendaFiscal(venda);
			} else {
				this.instancia.adicionarVenda(venda);
			}
		}
	}
	
	/**
	 * Receipts are added the same way whatever the flag says; null is ignored.
	 */
	public void comRecebimentoProduto(RecebimentoProduto recebimento) {
		if(recebimento != null) {
			this.instancia.adicionarRecebimento(recebimento);
		}
	}
	
	/**
	 * Unlike the other recipient setters, this one also copies the client's razão social into
	 * destinatarioNFe, so a null client throws a NullPointerException at getRazaoSocial().
	 */
	public void destinatarioCliente(Cliente cliente) {
		this.destinatario = new NotaFiscalDestinatario();
		this.destinatario.setCliente(cliente);
		this.instancia.setDestinatario(this.destinatario);
		this.instancia.setDestinatarioNFe(cliente.getRazaoSocial());
	}
	
}
