/*
 * Puts a print button into one JTable column by acting as both its cell renderer and cell editor.
 * The shared renderButton only paints each cell, while clicks land on editButton;
 * getTableCellEditorComponent stores the cell's value as the caixa id, and actionPerformed then
 * stops editing, asks for confirmation, loads that caixa with its sangrias, suprimentos and
 * vendas, and either opens FormConfirmaTipoFechamentoCaixa or prints a MovimentoCaixa report,
 * depending on the company configuration and the user's group permission.
 */
package com.galrinia.util;

import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormConfirmaTipoFechamentoCaixa;
import com.galrinia.helpers.financeiro.caixa.CaixaImprimirRelatorio;
import com.galrinia.modelo.Caixa;
import com.galrinia.modelo.CaixaSangria;
import com.galrinia.modelo.CaixaSuprimento;
import com.galrinia.modelo.MovimentoCaixa;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.CaixaRepository;
import com.galrinia.repositorio.CaixaSangriaRepository;
import com.galrinia.repositorio.CaixaSuprimentoRepository;
import com.galrinia.repositorio.VendaRepository;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Optional;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CaixaButtonImprimir extends AbstractCellEditor  implements TableCellRenderer, TableCellEditor, ActionListener {

	JTable table;
	JButton renderButton;
	JButton editButton;
	Long idCaixa;

	Font f = new Font("Tahoma", java.awt.Font.PLAIN, 10);

	/**
	 * Registers this object as both renderer and editor of the given column index, which must
	 * exist in the table's column model.
	 */
	public CaixaButtonImprimir(JTable table, int column)
	{
		this.table = table;
		renderButton = new JButton();

		editButton = new JButton();
		editButton.setFocusPainted( false );
		editButton.addActionListener( this );
		editButton.setFont(f);
		editButton.setToolTipText("Imprimir");

		TableColumnModel columnModel = table.getColumnModel();
		columnModel.getColumn(column).setCellRenderer( this );
		columnModel.getColumn(column).setCellEditor( this );
	}

	@Override
	public Component getTableCellRendererComponent (
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A focused cell keeps the normal button colours; only a selected, unfocused cell takes
		// the table's selection colours.
		if (hasFocus)
		{
			renderButton.setForeground(table.getForeground());
			renderButton.setBackground(UIManager.getColor("Button.background"));
		}
		else if (isSelected)
		{
			renderButton.setForeground(table.getSelectionForeground());
			renderButton.setBackground(table.getSelectionBackground());
		}
		else
		{
			renderButton.setForeground(table.getForeground());
			renderButton.setBackground( UIManager.getColor("Button.background") );
		}

		// Loads the icon from the classpath on each render call.
		renderButton.setIcon(new ImageIcon(getClass().getResource("/com/galrinia/imagens/icon/btImprime.gif")));
		return renderButton;
	}

	@Override
	public Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column)
	{
		// Captures the id when editing starts, before the click reaches actionPerformed; a null
		// cell becomes 0, and a value that is not a Long fails the cast.
		idCaixa = ((value == null) ? 0L : (Long)value);

		return editButton;
	}

	@Override
	public Object getCellEditorValue()
	{
		return idCaixa;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Ends editing first so the table stores getCellEditorValue back into the cell; idCaixa
		// keeps its value for the checks below.
		fireEditingStopped();

		// An id of 0, as from an empty cell, or below gives the not-found message without querying
		// the repository.
		if(idCaixa > 0L) {
			int retorno =  MensagemUtil.mensagemConfirmacao("Imprimir movimentação de caixa ?");

			// Only a YES_OPTION answer to the confirmation proceeds to printing.
			if(retorno == JOptionPane.YES_OPTION) {		
				buscarCaixa4Imprimir(idCaixa);
			}
		}else {
			MensagemUtil.mensagemGrande("Caixa não localizado no banco de dados ");
		}

	}

	private void reimprirCupomVenda(Caixa caixa) {
		// The same permission is checked in buscarCaixa4Imprimir; the formal-details flag then
		// chooses between the confirmation dialog, which receives the caixa through its public
		// field, and a direct report built by MovimentoCaixa.
		if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
			ProcessandoRotina.exibir();
			if(FormPrincipal.EMPRESA_CONFIGURACAO.getFinanceiroCaixaDetalhesFormal()) {
				JDialog janela = FormConfirmaTipoFechamentoCaixa.getInstancia();		
				FormConfirmaTipoFechamentoCaixa.getInstancia().caixa = caixa;
				ChamarDialog.chamar(janela, true);			
			}else {
				MovimentoCaixa movimentoCaixa = new MovimentoCaixa();
				movimentoCaixa.setCaixa(caixa);
				movimentoCaixa.processarRegistrosCaixa();
				CaixaImprimirRelatorio.chamar(movimentoCaixa);
			}
		}else {
			MensagemUtil.mensagemGrande("Usuário sem permissão de visualizar dados do caixa.");
		}
	}	
	
	private void buscarCaixa4Imprimir(Long id) {
		
		if(FormPrincipal.USUARIO_AUTENTICADO.getGrupo().getCaixaVisualizarCaixa()) {
			
			CaixaRepository repository = new CaixaRepository();
			CaixaSuprimentoRepository caixaSuprimentoRepository = new CaixaSuprimentoRepository();
			CaixaSangriaRepository caixaSangriaRepository = new CaixaSangriaRepository();
			VendaRepository vendaRepository = new VendaRepository();
			
			
			// A null result from peloId leads to the not-found message instead of loading the
			// related lists.
			Optional<Caixa> caixa = Optional.ofNullable(repository.peloId(id));
			
			if(caixa.isPresent()) {
				
				//COLETAR AS SANGRIA DO CAIXA
				List<CaixaSangria> sangriasCaixa = caixaSangriaRepository.porCaixa(caixa.get());
				//COLETAR OS SUPRIMENTOS DO CAIXA
				List<CaixaSuprimento> suprimentosCaixa = caixaSuprimentoRepository.porCaixa(caixa.get());
				//COLETAR AS VENDAS DO CAIXA
				List<Venda> vendasCaixa = vendaRepository.porCaixa(caixa.get());
				

				Caixa caixaImpressao = new Caixa();
				// The new Caixa is replaced at once, so the setters below fill the lists on the
				// very object the repository returned.
				caixaImpressao = caixa.get();
				caixaImpressao.setCaixaSangriaList(sangriasCaixa);
				caixaImpressao.setCaixaSuprimentoList(suprimentosCaixa);
				caixaImpressao.setVendaList(vendasCaixa);
				
				
				reimprirCupomVenda(caixaImpressao);
				
			}else {
				MensagemUtil.mensagemGrande("Caixa não identificado na base dados.");
			}
			
		}else {
			MensagemUtil.mensagemUsuarioAutenticadoSemPermissao();
		}
		
	}
	
}
