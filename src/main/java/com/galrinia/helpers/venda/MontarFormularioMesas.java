/*
 * Fills a panel with one button per table, numbered 1 to 72, and marks each button occupied or
 * free from the ongoing sales. Clicking or pressing Enter on an occupied table loads its existing
 * sale by table number. On a free table, the same actions open a new pre-sale and give it that
 * table number. Either way, the table form is closed afterwards.
 */
package com.galrinia.helpers.venda;

import com.galrinia.formulario.venda.FormMesa;
import com.galrinia.formulario.venda.FormPreVenda;
import com.galrinia.modelo.Venda;
import com.galrinia.repositorio.VendaRepository;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MontarFormularioMesas {
	private static VendaRepository repository  = new VendaRepository();
	
	public static void criarBotoes(JPanel painel) {
		// Read once per call, so the occupied or free state is a snapshot taken when the buttons
		// are built.
		List<Venda> vendasAndamento = repository.vendasAndamentoSimples();
		// Eight rows by nine columns give exactly the 72 cells that the loop fills.
		painel.setLayout(new GridLayout(8, 9));
		
		for (int i = 1; i <= 72; i++) {
			String valor = String.valueOf(i);
			final JButton btn = new JButton();
				btn.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
				btn.setOpaque(false);
				btn.setBackground(new Color(153, 204, 255));
				btn.setText(String.valueOf(i));
				btn.setFont(new Font("DejaVu Sans", Font.BOLD, 12));
				btn.setHorizontalTextPosition(JButton.CENTER);
				btn.setVerticalAlignment(SwingConstants.TOP);
				btn.setVerticalTextPosition(JButton.BOTTOM);
			
				// Counts the ongoing sales whose mesa string equals this button's number; any
				// match marks the table as occupied.
				Long total = vendasAndamento
						.stream()
						.filter(venda -> venda.getMesa().equals(valor))
						.count();
			
				if(total > 0) {
					btn.setIcon(new ImageIcon("C:/opt/GalriNia/Imagens/mesa_ocupada.png"));

					btn.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent evt) {
							VendaBuscarVendaPorMesa.buscar(btn.getText());
							FormMesa.getInstancia().fecharForm();
						}

						
					});
					
					// The Enter key handler repeats the click action for keyboard use.
					btn.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent e) {
							if (e.getKeyCode() == KeyEvent.VK_ENTER) {
								VendaBuscarVendaPorMesa.buscar(btn.getText());
								FormMesa.getInstancia().fecharForm();
							}
						}
						
					});
				}else {
					btn.setIcon(new ImageIcon("C:/opt/GalriNia/Imagens/mesa_livre.png"));
					
					btn.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent evt) {
							// setMesa is applied to vendaOperacao after abreVenda, using the
							// button text as the table number.
							FormPreVenda.getInstancia().abreVenda();
							FormPreVenda.getInstancia().vendaOperacao.setMesa(btn.getText());
							FormMesa.getInstancia().fecharForm();
						}
					});
					
					btn.addKeyListener(new KeyAdapter() {
						public void keyPressed(KeyEvent e) {
							if (e.getKeyCode() == KeyEvent.VK_ENTER) {
								FormPreVenda.getInstancia().abreVenda();
								FormPreVenda.getInstancia().vendaOperacao.setMesa(btn.getText());
								FormMesa.getInstancia().fecharForm();
							}
						}
					});
				}
			
			
			painel.add(btn);
		}
	}
	
	
}
