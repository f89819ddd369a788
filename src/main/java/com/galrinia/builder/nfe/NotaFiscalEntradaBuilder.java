/*
 * Builds a NotaFiscal from an already parsed TNFe XML note. Header fields are copied from the
 * XML's ide group, the emitter is looked up as a supplier by the XML's emitter CNPJ, and natOp is
 * rebuilt from the NotaFiscalEntrada's CFOP and nature of operation. Unlike the outgoing builders,
 * it does not read PARAMETRO_SISTEMA. Its number, series and dates come from the XML, while only
 * the time zone comes from the parameter record. A recipient is set with destinatarioEmpresa, and
 * montarNFe returns the single instance being built.
 */
package com.galrinia.builder.nfe;

import br.com.swconsultoria.nfe.schema_4.enviNFe.TNFe;

import com.galrinia.modelo.Empresa;
import com.galrinia.modelo.Fornecedor;
import com.galrinia.modelo.NotaFiscal;
import com.galrinia.modelo.NotaFiscalCabecalho;
import com.galrinia.modelo.NotaFiscalDestinatario;
import com.galrinia.modelo.NotaFiscalEmitente;
import com.galrinia.modelo.NotaFiscalEntrada;
import com.galrinia.modelo.NotaFiscalParametro;
import com.galrinia.modelo.Transportadora;
import com.galrinia.repositorio.EmpresaRepository;
import com.galrinia.repositorio.FornecedorRepository;
import com.galrinia.repositorio.NotaFiscalParametroRepository;

import java.util.Optional;

public class NotaFiscalEntradaBuilder {

	private Boolean montarComItemFiscal = Boolean.FALSE;
	private NotaFiscalParametroRepository parametroRepository;
	private EmpresaRepository empresaRepository;
	/**
	 * The parsed XML note. It must be assigned before cabecalho() and emitente(), which both read
	 * it.
	 */
	private TNFe notaFiscalEntrada;
	private NotaFiscalEntrada notaEntrada;
	private NotaFiscal instancia;
	private NotaFiscalCabecalho cabecalho;
	private NotaFiscalDestinatario destinatario;
	private NotaFiscalEmitente emitente;
	private String informacaoAdicional;
	private NotaFiscalParametro parametro;
	private Transportadora transportadora;
	private Empresa empresa;
	
	
	/**
	 * natOp is set last, overwriting the placeholder written in cabecalho(). For example, CFOP
	 * "1202" and nature "Devolucao" give "1202-Devolucao". A null notaEntrada throws at the first
	 * getCfop() call.
	 */
	public  NotaFiscalEntradaBuilder(NotaFiscalEntrada notaEntrada,  TNFe nfe) {
		
		this.notaFiscalEntrada = nfe;
		this.parametroRepository = new NotaFiscalParametroRepository();
		this.empresaRepository = new EmpresaRepository();
		buscarParamentro();
		buscarEmpresa();
		this.instancia = new NotaFiscal();
		this.instancia.setParametroNF(parametro);
		this.instancia.setCfopNF(notaEntrada.getCfop());
		cabecalho();
		emitente();
		this.instancia.getCabecalho().setNatOp(notaEntrada.getCfop() + "-" + notaEntrada.getNaturezaOperacao());
		
	}
	
	/**
	 * Returns the live instance, not a copy; later calls to destinatarioEmpresa still change it.
	 */
	public NotaFiscal montarNFe() {
		return this.instancia;
	}
	
	/**
	 * Replaces any earlier recipient with the given company.
	 */
	public void destinatarioEmpresa(Empresa empresa) {
		this.destinatario = new NotaFiscalDestinatario();
		this.destinatario.setEmpresa(empresa);
		this.instancia.setDestinatario(this.destinatario);
	}
		
	/**
	 * Each ide string is converted with Integer.parseInt, or with Long.parseLong for nNF. A
	 * missing or non-numeric element therefore throws NumberFormatException and stops
	 * construction.
	 */
	private void cabecalho() {
		
		this.cabecalho = new NotaFiscalCabecalho();
		this.cabecalho.setNotaFiscal(this.instancia);
		this.cabecalho.setDhEmi(notaFiscalEntrada.getInfNFe().getIde().getDhEmi());
		this.cabecalho.setFinNFe(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getFinNFe()));
		this.cabecalho.setFusoHorario(parametro.getFusoHorarioNF());
		this.cabecalho.setIdDest(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getIdDest()));
		this.cabecalho.setIndFinal(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getIndFinal()));
		this.cabecalho.setIndPres(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getIndPres()));
		this.cabecalho.setMod(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getMod()));
		// The document model is fixed to "NFe" on the note itself, separately from the numeric mod
		// copied just above.
		this.cabecalho.getNotaFiscal().setModeloDocumento("NFe");
		// Placeholder value, replaced by the constructor right after cabecalho() returns.
		this.cabecalho.setNatOp("Nota de Entrada");
		this.cabecalho.setSerie(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getSerie()));
		this.cabecalho.setTpAmb(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getTpAmb()));
		this.cabecalho.setTpEmis(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getTpEmis()));
		this.cabecalho.setTpImp(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getTpImp()));
		this.cabecalho.setTpNf(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getTpNF()));
		this.cabecalho.setVersaoNF(notaFiscalEntrada.getInfNFe().getVersao());
		this.cabecalho.setcMunFg(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getCMunFG()));
		// Parsed as a long so the issuer's number is kept as given in the XML.
		this.cabecalho.getNotaFiscal().setnNF(Long.parseLong(notaFiscalEntrada.getInfNFe().getIde().getNNF()));
		this.cabecalho.setcUF(Integer.parseInt(notaFiscalEntrada.getInfNFe().getIde().getCUF()));
		this.instancia.setCabecalho(this.cabecalho);
				
	}
	
	/**
	 * Optional.ofNullable absorbs a null lookup result. If no supplier matches the CNPJ, the
	 * emitter is still attached but carries no supplier.
	 */
	private void emitente() {
		FornecedorRepository repository = new FornecedorRepository();
		Optional<Fornecedor> fornecedorOptional = Optional.ofNullable(repository.peloCnpj(notaFiscalEntrada.getInfNFe().getEmit().getCNPJ()));
		
		this.emitente = new NotaFiscalEmitente();
		if(fornecedorOptional.isPresent()) {
			this.emitente.setFornecedor(fornecedorOptional.get());
		}
		this.instancia.setEmitente(emitente);
	}
	
	/**
	 * Still calls proximo() on the pointer of parameter id 1, although the note number in this
	 * builder comes from the XML.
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

	
}
